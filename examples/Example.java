import solsaVia.DFRS;
import solsaVia.DelayTransition;
import solsaVia.Function;
import solsaVia.GuardPair;
import solsaVia.State;
import solsaVia.Transition;
import solsaVia.Variable;
import solsaVia.VariableInstance;
import solsaVia.VariableKind;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rfModel.ActionCaseFrame;
import rfModel.ConditionCaseFrame;
import rfModel.OrCondition;
import rfModel.RequirementFrame;

import syreRo.SyreRo;

/**
 * A hall light: it goes on when the door opens, and off once the door is closed and more than
 * 30 time units have passed since it went on.
 *
 * Run after the build: java -cp target/classes examples/Example.java
 */
public class Example {

	public static void main(String[] args) throws Exception {

		// R1: when the door changes from closed to open, the light controller shall assign on to
		// the light and reset the light timer.
		RequirementFrame r1 = new RequirementFrame();
		// The from value goes into the guard as a test on prev(door). With it, R1 fires only on
		// the step where the door goes from closed to open.
		ConditionCaseFrame doorOpens = condition("door", "changes", "", "open");
		doorOpens.setFromValue("closed");
		r1.getConditions().add(clause(doorOpens));
		r1.getActions().add(action("assign", "light", "on"));
		// A reset has no value of its own, so "-" is passed. The timer is then set to the current
		// gc.
		r1.getActions().add(action("reset", "light timer", "-"));

		// R2: when the door is closed and the light timer is greater than 30, the light
		// controller shall assign off to the light.
		RequirementFrame r2 = new RequirementFrame();
		r2.getConditions().add(clause(condition("door", "is", "", "closed")));
		r2.getConditions().add(clause(condition("light timer", "is", "greater than", "30")));
		r2.getActions().add(action("assign", "light", "off"));

		// LinkedHashMap keeps R1 before R2. The keys become the guard ids printed below.
		Map<String, RequirementFrame> frames = new LinkedHashMap<String, RequirementFrame>();
		frames.put("R1", r1);
		frames.put("R2", r2);

		DFRS dfrs = SyreRo.getInstance().generateDFRS(frames);
		System.out.println(dfrs);

		System.out.println("Guards in prefix notation:");
		for (Function function: dfrs.getFunctions().values()) {
			for (GuardPair guards: function.getGuardActionsMap().keySet()) {
				System.out.println(guards.getId() + ": static " + guards.getStaticGuard().toPrefixNotation()
						+ ", timed " + guards.getTimedGuard().toPrefixNotation());
			}
		}

		// The first state holds every variable's initial value.
		List<Variable> variables = new ArrayList<Variable>(dfrs.getInputList());
		variables.addAll(dfrs.getOutputList());
		variables.addAll(dfrs.getTimerList());
		variables.add(dfrs.getGlobalClock());
		List<VariableInstance> instances = new ArrayList<VariableInstance>();
		for (Variable variable: variables) {
			instances.add(new VariableInstance(variable, variable.getInitialValue()));
		}
		State first = new State(dfrs, 0, instances);

		// The door opens: "open" is index 1 of the door's values [closed, open].
		State opened = new State(dfrs, first);
		opened.getVariableInstance("door").setValue("1");
		// The second argument is the previous state, which prev(door) reads. Passing first makes
		// the closed-to-open change visible here.
		List<Transition> transitions = opened.getAvailableTransitions(dfrs.getFunctions(), first);
		System.out.println("\nDoor open, available: " + transitions);
		// When a function transition is enabled, no delay is offered, so index 0 is R1's
		// transition.
		State lit = opened.getNextState(transitions.get(0), first);
		System.out.println("Changed outputs: " + lit.getChanges(opened, VariableKind.OUTPUT));

		// The door closes; R2 waits for its timer.
		State closed = new State(dfrs, lit);
		closed.getVariableInstance("door").setValue("0");
		// Only a delay is offered here, because R2's timed guard needs more than 30 units since
		// the reset.
		System.out.println("\nDoor closed, available: "
				+ closed.getAvailableTransitions(dfrs.getFunctions(), lit));

		// The delay must have the clock's type. The clock is an integer here because the timer
		// bound 30 is an integer, so "31.0" would throw. The reset happened at gc 0, so gc becomes
		// 31 and 31 - 0 > 30 enables R2.
		State later = closed.getNextState(new DelayTransition("31", null), closed);
		System.out.println("After 31 time units, gc = " + later.getVariableInstance("gc").getValue()
				+ ", available: " + later.getAvailableTransitions(dfrs.getFunctions(), closed));
	}

	/**
	 * Pass "" as the modifier for a plain equality test.
	 */
	private static ConditionCaseFrame condition(String patient, String verb, String modifier,
			String toValue) {
		ConditionCaseFrame condition = new ConditionCaseFrame();
		condition.setPatient(patient);
		condition.setAction(verb);
		condition.setModifier(modifier);
		condition.setToValue(toValue);
		return condition;
	}

	/**
	 * Each call makes a clause of one frame, so the clauses of a requirement are ANDed.
	 */
	private static OrCondition clause(ConditionCaseFrame condition) {
		OrCondition clause = new OrCondition();
		clause.getConditionsCaseFrame().add(condition);
		return clause;
	}

	private static ActionCaseFrame action(String verb, String patient, String toValue) {
		ActionCaseFrame action = new ActionCaseFrame();
		// Every action gets the same agent, so both requirements land in one function named
		// light_controller.
		action.setAgent("light controller");
		action.setAction(verb);
		action.setPatient(patient);
		action.setToValue(toValue);
		return action;
	}
}
