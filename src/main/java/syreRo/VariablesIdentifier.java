/*
 * Builds the table of state variables from requirement frames and fixes each one's kind, type,
 * initial value and expected values. identifyVariables first visits condition patients (inputs or
 * timers), then action patients (outputs or timers, promoting inputs that are also written),
 * passing each mentioned value to inferType; a final pass settles types and defaults.
 * identifyGlobalClockVariable is then called with the timers to type the clock gc.
 */
package syreRo;

import dordaZo.DFRSUtil;

import solsaVia.Variable;
import solsaVia.VariableKind;
import solsaVia.VariableType;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rfModel.ActionCaseFrame;
import rfModel.ConditionCaseFrame;
import rfModel.OrCondition;
import rfModel.RequirementFrame;

/**
 * Class that identifies all the state variables based on a set of
 * requirements.
 * 
 */
public final class VariablesIdentifier {
	
	private Collection<RequirementFrame> requirementFrames;
	/**
	 * Keyed by patient name with spaces removed; the same map instance is filled and returned by
	 * identifyVariables, and is not cleared between calls.
	 */
	private Map<String, Variable> variablesMap;

	public VariablesIdentifier(Collection<RequirementFrame> requirementFrames) {
		this.requirementFrames = requirementFrames;
		this.variablesMap = new HashMap<String, Variable>();
	}


	
	public Map<String, Variable> identifyVariables()
			throws SyreRoException {

		String variableName;
		Variable variable = null;

		// iterate over the collection of requirements to identify all
		// variables based on conditions
		for (RequirementFrame rf : requirementFrames) {

			for (OrCondition orCond : rf.getConditions()) {

				for (ConditionCaseFrame ccf : orCond.getConditionsCaseFrame()) {
					variableName = DFRSUtil.removeSpaces(ccf.getPatient());

					// Kind is decided on first sight: a name ending in timer is a timer, any other
					// name read in a condition starts as an input.
					if (!variablesMap.containsKey(variableName)) {
						variable = new Variable();
						variable.setName(variableName);
						variable.setType(VariableType.UNDEFINED);

						// timer or input?
						if (variableName.endsWith("timer")) {
							variable.setKind(VariableKind.TIMER);
						} else {
							variable.setKind(VariableKind.INPUT);
						}

						variablesMap.put(variableName, variable);
					}

					variable = variablesMap.get(variableName);
					String value = ccf.getToValue();

					inferType(variable, value);
				}
			}

			// iterate over the collection of requirements to identify all
			// variables based on actions
			for (ActionCaseFrame action : rf.getActions()) {
				variableName = DFRSUtil.removeSpaces(action.getPatient());

				variable = variablesMap.get(variableName);
				if (variable == null) {
					variable = new Variable();
					variable.setName(variableName);
					variable.setType(VariableType.UNDEFINED);

					// timer or output?
					if (variableName.endsWith("timer")) {
						variable.setKind(VariableKind.TIMER);
					} else {
						variable.setKind(VariableKind.OUTPUT);
					}

					variablesMap.put(variableName, variable);
				} else if (variable.getKind() == VariableKind.INPUT) {
					variable.setKind(VariableKind.OUTPUT);
				}

				String value = action.getToValue();
				inferType(variable, value);
			}
		}

		// Settles types: an ENUM with a single symbol becomes BOOLEAN, and more symbols become
		// INTEGER indices; e.g. expected values {open, closed} give INTEGER.
		for (Variable variable2 : variablesMap.values()) {
			if (variable2.getType() == VariableType.ENUM) {
				if (variable2.getExpectedValues().size() == 1) {
					variable2.setType(VariableType.BOOLEAN);
				} else {
					variable2.setType(VariableType.INTEGER);
				}
			}

			if (variable2.getType() == VariableType.INTEGER) {
				variable2.setInitialValue("0");
				// Zero is added as a possible value for non-timer integers unless the expected
				// values are symbols, whose indices stand for the values instead.
				if ((variable2.getKind() != VariableKind.TIMER)
						&& (!variable2.areExpectedValuesStrings())
						&& (!variable2.getExpectedValues().contains("0"))) {
					variable2.getExpectedValues().add("0");
				}
			} else if (variable2.getType() == VariableType.FLOAT) {
				variable2.setInitialValue("0.0");
				if ((variable2.getKind() != VariableKind.TIMER)
						&& (!variable2.getExpectedValues().contains("0.0"))) {
					variable2.getExpectedValues().add("0.0");
				}
			} else if (variable2.getType() == VariableType.UNDEFINED) {
				// A variable never given a value is still UNDEFINED here and becomes a float
				// starting at 0.0.
				variable2.setInitialValue("0.0");
				if ((variable2.getKind() != VariableKind.TIMER)
						&& (!variable2.getExpectedValues().contains("0.0"))) {
					variable2.getExpectedValues().add("0.0");
				}
				variable2.setType(VariableType.FLOAT);
			} else {
				// Booleans, including former single-symbol enums, end with exactly true and false
				// as expected values, replacing any recorded symbol.
				variable2.setInitialValue("false");
				variable2.getExpectedValues().removeAll(
						variable2.getExpectedValues());
				variable2.getExpectedValues().add("true");
				variable2.getExpectedValues().add("false");
			}

			// sort the expected values
			Collections.sort(variable2.getExpectedValues());
		}

		// Define the originals expected values of all variables
		for (String key : variablesMap.keySet()) {
			// Runs after sorting, so each variable's expected values are already in their final
			// order when defineOriginalExpectedValues is called.
			Variable var = variablesMap.get(key);
			var.defineOriginalExpectedValues();
		}

		return variablesMap;
	}

	private void inferType(Variable variable, String value)
			throws SyreRoException {

		// A dash means no value and leaves type and expected values untouched.
		if (value.equals("-")) {
			return;
		}

		// Only values not yet recorded are examined, so a repeated value cannot trigger a type
		// change.
		if (!variable.getExpectedValues().contains(value)) {
			VariableType newType = VariableType.UNDEFINED;
			// If it is a timer, we must store only integer or float
			if (variable.getKind() == VariableKind.TIMER) {
				if (DFRSUtil.isFloat(value)) {
					newType = VariableType.FLOAT;
				} else if (DFRSUtil.isInteger(value)) {
					newType = VariableType.INTEGER;
				} else {
					throw new SyreRoException(
							"Incompatible type for a timer");
				}
			} else {
				variable.getExpectedValues().add(value);
				if (DFRSUtil.isBoolean(value)) {
					newType = VariableType.BOOLEAN;
				} else if (DFRSUtil.isFloat(value)) {
					newType = VariableType.FLOAT;
				} else if (DFRSUtil.isInteger(value)) {
					newType = VariableType.INTEGER;
				} else {
					newType = VariableType.ENUM;
				}
			}

			// The first typed value fixes the type; a later one of another type throws, e.g. a
			// symbolic value followed by a number gives ENUM then INTEGER and fails.
			if (variable.getType() != VariableType.UNDEFINED
					&& variable.getType() != newType) {
				throw new SyreRoException("Variable '"
						+ variable.getName() + "': "
						+ "type change is not allowed" + " -- from: "
						+ variable.getType() + ", to: " + newType + ".");
			} else {
				variable.setType(newType);
			}
		}
	}

	/**
	 * It identifies the global clock for the system. It needs to be calculated
	 * once that all timer variables have their types stabilized.
	 * 
	 * @param timers
	 * @return Variable
	 * @throws SyreRoException
	 */
	public Variable identifyGlobalClockVariable(List<Variable> timers)
			throws SyreRoException {
		Variable globalClock = new Variable();
		globalClock.setName("gc");
		globalClock.setKind(VariableKind.GLOBAL_CLOCK);

		VariableType type = null;
		// All timers must share one type, which the clock takes; with no timers the clock defaults
		// to FLOAT.
		for (Variable variable : timers) {
			if (type == null) {
				type = variable.getType();
			} else if (type != variable.getType()) {
				throw new SyreRoException(
						"All timer variables mustbe of the same type.");
			}
		}

		if (type != null) {
			globalClock.setType(type);
		} else {
			globalClock.setType(VariableType.FLOAT);
		}

		// Only INTEGER and FLOAT clocks receive an initial value; a timer type of any other kind
		// leaves it unset.
		if (globalClock.getType() == VariableType.INTEGER) {
			globalClock.setInitialValue("0");
		} else if (globalClock.getType() == VariableType.FLOAT) {
			globalClock.setInitialValue("0.0");
		}

		return globalClock;
	}
}
