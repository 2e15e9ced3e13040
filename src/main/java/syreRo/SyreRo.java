/*
 * Produces a DFRS model from requirement frames in a fixed order: variables are identified first,
 * then split by kind into input, output and timer lists, then functions are built from the frames
 * and the variable table, and finally the global clock type is derived from the timer list. The
 * elapsed generation time is printed in milliseconds before the model is returned.
 */
package syreRo;

import solsaVia.DFRS;
import solsaVia.Function;
import solsaVia.Variable;
import solsaVia.VariableKind;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import rfModel.RequirementFrame;

/**
 * This class is responsible for generating a DFRS model from a collection of
 * requirement frames.
 * 
 */
public final class SyreRo implements IDFRSGenerator {
	/**
	 * Lazily created shared generator returned by getInstance; the class keeps no other state.
	 */
	private static IDFRSGenerator instance = null;

	private SyreRo() {
	}

	public static IDFRSGenerator getInstance() {
		if (instance == null) {
			instance = new SyreRo();
		}
		return instance;
	}

	/**
	 * @param requirementFrames
	 *            Collection of frame-based requirements.
	 * @return DFRS Model representing all analyzed requirements.
	 * @throws SyreRoException
	 */
	@Override
	public DFRS generateDFRS(Map<String, RequirementFrame> requirementFrames)
			throws SyreRoException {

		GregorianCalendar start = new GregorianCalendar();
		// identify the variables
		VariablesIdentifier variablesIdentifier = new VariablesIdentifier(
				requirementFrames.values());
		Map<String, Variable> variablesMap = variablesIdentifier
				.identifyVariables();
		List<Variable> inputList = new ArrayList<Variable>();
		List<Variable> outputList = new ArrayList<Variable>();
		List<Variable> timerList = new ArrayList<Variable>();

		// Every kind other than INPUT and OUTPUT goes to the timer list, which later fixes the
		// global clock type.
		for (Variable variable : variablesMap.values()) {
			if (variable.getKind() == VariableKind.INPUT) {
				inputList.add(variable);
			} else if (variable.getKind() == VariableKind.OUTPUT) {
				outputList.add(variable);
			} else {
				timerList.add(variable);
			}
		}

		// identify the functions
		FunctionsIdentifier functionsIdentifier = new FunctionsIdentifier(
				requirementFrames, variablesMap);
		Map<String, Function> functionsMap = functionsIdentifier
				.identifyFunctions();

		// identify the global clock
		Variable globalClock = variablesIdentifier
				.identifyGlobalClockVariable(timerList);

		GregorianCalendar end = new GregorianCalendar();
		System.out.println("Time to generate DFRS model: "
				+ (end.getTimeInMillis() - start.getTimeInMillis()));

		return new DFRS(inputList, outputList, timerList, functionsMap,
				globalClock);
	}
}
