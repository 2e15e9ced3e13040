package syreRo;

import solsaVia.DFRS;
import solsaVia.GuardPair;
import solsaVia.State;
import solsaVia.Statement;
import solsaVia.Variable;
import solsaVia.VariableInstance;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rfModel.ActionCaseFrame;
import rfModel.ConditionCaseFrame;
import rfModel.OrCondition;
import rfModel.RequirementFrame;

/**
 * Builds requirement frames as a caller does, and the first state of a generated model.
 */
final class Frames {

	/**
	 * Holds only static helpers, so it is never instantiated.
	 */
	private Frames() {
	}

	/**
	 * A condition such as "the speed is greater than 100".
	 */
	static ConditionCaseFrame cond(String patient, String verb, String modifier, String toValue) {
		ConditionCaseFrame ccf = new ConditionCaseFrame();
		ccf.setPatient(patient);
		ccf.setAction(verb);
		ccf.setModifier(modifier);
		ccf.setToValue(toValue);
		return ccf;
	}

	/**
	 * An action such as "the speed monitor shall assign red to the light".
	 */
	static ActionCaseFrame act(String agent, String verb, String patient, String toValue) {
		ActionCaseFrame acf = new ActionCaseFrame();
		acf.setAgent(agent);
		acf.setAction(verb);
		acf.setPatient(patient);
		acf.setToValue(toValue);
		return acf;
	}

	/**
	 * A requirement: each condition frame is a clause of its own, an OrCondition is taken as it
	 * is, and action frames are its actions.
	 */
	static RequirementFrame req(Object... parts) {
		// Any part that is not an action or an OrCondition is cast to ConditionCaseFrame, so a
		// part of another type throws ClassCastException. Clauses and actions keep the order of
		// the parts.
		RequirementFrame rf = new RequirementFrame();
		for (Object part: parts) {
			if (part instanceof ActionCaseFrame) {
				rf.getActions().add((ActionCaseFrame) part);
			}
			else if (part instanceof OrCondition) {
				rf.getConditions().add((OrCondition) part);
			}
			else {
				OrCondition clause = new OrCondition();
				clause.getConditionsCaseFrame().add((ConditionCaseFrame) part);
				rf.getConditions().add(clause);
			}
		}
		return rf;
	}

	/**
	 * Generates the model of the requirements, named R1, R2, ... in order.
	 */
	static DFRS generate(RequirementFrame... requirements) throws SyreRoException {
		Map<String, RequirementFrame> frames = new LinkedHashMap<String, RequirementFrame>();
		for (RequirementFrame rf: requirements) {
			// The map size is taken before the put, so ids run R1, R2, ... with no duplicates.
			// LinkedHashMap keeps them in that order.
			frames.put("R" + (frames.size() + 1), rf);
		}
		return SyreRo.getInstance().generateDFRS(frames);
	}

	/**
	 * "When the mode is auto and the speed is greater than 100, the speed monitor shall assign
	 * red to the light and reset the alarm timer"; "when the light is red and the alarm timer is
	 * greater than 5, the speed monitor shall assign green to the light".
	 */
	static DFRS speedMonitor() throws SyreRoException {
		return generate(
				req(cond("mode", "is", "", "auto"), cond("speed", "is", "greater than", "100"),
					act("speed monitor", "assign", "light", "red"),
					act("speed monitor", "reset", "alarm timer", "-")),
				req(cond("light", "is", "", "red"), cond("alarm timer", "is", "greater than", "5"),
					act("speed monitor", "assign", "light", "green")));
	}

	/**
	 * The entries of a component's function, by requirement id, as "(static, timed) -> actions".
	 */
	static Map<String, String> entries(DFRS dfrs, String component) {
		// TreeMap sorts ids as strings, so R10 would come before R2.
		Map<String, String> entries = new TreeMap<String, String>();
		// The component name must be the stored one, with underscores. An unknown name gives null
		// from get and then NullPointerException.
		for (Map.Entry<GuardPair, List<Statement>> e: dfrs.getFunctions().get(component)
				.getGuardActionsMap().entrySet()) {
			// The key renders as "(static, timed)", and an absent timed guard prints as null.
			entries.put(e.getKey().getId(), e.getKey() + " -> " + e.getValue());
		}
		return entries;
	}

	/**
	 * Returns null when no variable has that name. Names are the stored ones, such as alarm_timer.
	 */
	static Variable find(List<Variable> variables, String name) {
		for (Variable v: variables) {
			if (v.getName().equals(name)) {
				return v;
			}
		}
		return null;
	}

	/**
	 * The state of the initial values: inputs, outputs, timers, then the global clock.
	 */
	static State firstState(DFRS dfrs) {
		// Same order as in Example: inputs, outputs, timers, then the clock.
		List<Variable> variables = new ArrayList<Variable>(dfrs.getInputList());
		variables.addAll(dfrs.getOutputList());
		variables.addAll(dfrs.getTimerList());
		variables.add(dfrs.getGlobalClock());
		List<VariableInstance> instances = new ArrayList<VariableInstance>();
		for (Variable v: variables) {
			instances.add(new VariableInstance(v, v.getInitialValue()));
		}
		return new State(dfrs, 0, instances);
	}
}
