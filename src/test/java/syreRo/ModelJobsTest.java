/*
 * Drives a generated speed monitor model through rendering, stepping, change listing and cloning.
 * A first state of initial values is built by Frames, and each later state is derived from an
 * earlier one, either by copying it or by applying a function or delay transition. Calls to
 * getAvailableTransitions and getNextState take an earlier state as a second argument. Cloning is
 * checked by changing the copy and reading the original.
 */
package syreRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import solsaVia.DFRS;
import solsaVia.DelayTransition;
import solsaVia.GuardPair;
import solsaVia.State;
import solsaVia.Transition;
import solsaVia.VariableKind;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/**
 * Rendering, stepping, changes and copying of a generated model.
 */
public class ModelJobsTest {

	@Test
	public void rendersModelAndPrefixGuards() throws SyreRoException {
		DFRS dfrs = Frames.speedMonitor();
		String text = dfrs.toString();

		// The text output lists variables in the "Variable {name, type, kind, initial value}"
		// form, and lists each function entry with its discrete guard, timed guard and actions.
		assertTrue(text, text.contains("Output List: [Variable {name = light, type = INTEGER, "
				+ "kind = OUTPUT, initial value = 0}]\n"));
		assertTrue(text, text.contains("Timer List: [Variable {name = alarm_timer, type = INTEGER, "
				+ "kind = TIMER, initial value = 0}]\n"));
		assertTrue(text, text.contains("Variable {name = mode, type = BOOLEAN, kind = INPUT, "
				+ "initial value = false}"));
		assertTrue(text, text.contains("[Discrete Guard: ((mode == true) AND (speed > 100)); "
				+ "Timed Guard: null; Actions: [light := 1, alarm_timer := gc]]\n"));
		assertTrue(text, text.contains("[Discrete Guard: (light == 1); "
				+ "Timed Guard: ((gc - alarm_timer) > 5); Actions: [light := 0]]\n"));
		assertTrue(text, text.contains("Global Time: Variable {name = gc, type = INTEGER, "
				+ "kind = GLOBAL_CLOCK, initial value = 0}\n"));

		// The function has only R1 and R2, so every id other than R1 is R2's entry. R2 is the
		// entry with a timed guard.
		for (GuardPair guards: dfrs.getFunctions().get("speed_monitor").getGuardActionsMap().keySet()) {
			if (guards.getId().equals("R1")) {
				assertEquals("(and (= mode true) (> speed 100))", guards.getStaticGuard().toPrefixNotation());
			}
			else {
				assertEquals("(> (- gc alarm_timer) 5)", guards.getTimedGuard().toPrefixNotation());
			}
		}
	}

	@Test
	public void stepsThroughFunctionAndDelayTransitions() throws SyreRoException {
		DFRS dfrs = Frames.speedMonitor();
		State first = Frames.firstState(dfrs);

		// In the initial values no discrete guard holds, so a delay is the only transition
		// offered.
		List<Transition> transitions = first.getAvailableTransitions(dfrs.getFunctions(), first);
		assertEquals(1, transitions.size());
		assertTrue(transitions.get(0) instanceof DelayTransition);

		// Time passes and the inputs change; the actions read gc from this state, not the first.
		State fast = first.getNextState(new DelayTransition("3", null), first);
		assertEquals("3", fast.getVariableInstance("gc").getValue());
		fast.getVariableInstance("mode").setValue("true");
		fast.getVariableInstance("speed").setValue("150");
		transitions = fast.getAvailableTransitions(dfrs.getFunctions(), first);
		// A function transition prints as "FUN: " followed by each statement and "; ".
		assertEquals("[FUN: light := 1; alarm_timer := gc; ]", transitions.toString());
		State alarmed = fast.getNextState(transitions.get(0), first);
		assertEquals("1", alarmed.getVariableInstance("light").getValue());
		// alarm_timer takes gc from fast, where the delay set it to 3, not from first, where it is
		// 0.
		assertEquals("3", alarmed.getVariableInstance("alarm_timer").getValue());

		// R1's guard still holds, but applying it again would change nothing.
		assertTrue(alarmed.getAvailableTransitions(dfrs.getFunctions(), fast).get(0)
				instanceof DelayTransition);

		// Slow down, so only the timed requirement can fire once its bound has passed.
		State slow = new State(dfrs, alarmed);
		// At a speed of 50, R1's guard is false. The delay of 6 moves gc from 3 to 9, so 9 - 3 = 6
		// > 5 and only R2's timed guard holds.
		slow.getVariableInstance("speed").setValue("50");
		State later = slow.getNextState(new DelayTransition("6", null), slow);
		assertEquals("9", later.getVariableInstance("gc").getValue());
		assertEquals("[FUN: light := 0; ]",
				later.getAvailableTransitions(dfrs.getFunctions(), slow).toString());
	}

	@Test
	public void listsChangesOfOneKind() throws SyreRoException {
		DFRS dfrs = Frames.speedMonitor();
		State first = Frames.firstState(dfrs);
		State next = new State(dfrs, first);
		next.getVariableInstance("speed").setValue("150");
		next.getVariableInstance("light").setValue("1");
		next.getVariableInstance("alarm_timer").setValue("3");

		// The OUTPUT listing also includes the timer alarm_timer, and it excludes speed. Each
		// change prints as "name := value; ".
		assertEquals("light := 1; alarm_timer := 3; ", next.getChanges(first, VariableKind.OUTPUT));
		assertEquals("speed := 150; ", next.getChanges(first, VariableKind.INPUT));
		// When no output differs between the two states, the result is the empty string.
		assertEquals("", first.getChanges(new State(dfrs, first), VariableKind.OUTPUT));
	}

	@Test
	public void cloneCopiesInputsAndOutputs() throws Exception {
		DFRS dfrs = Frames.speedMonitor();
		DFRS copy = (DFRS) dfrs.clone();
		assertEquals(dfrs.getInputList(), copy.getInputList());
		// Comparing the lists as HashSets makes equality rest on hashCode as well as equals.
		assertEquals(new HashSet<>(dfrs.getInputList()), new HashSet<>(copy.getInputList()));
		State first = Frames.firstState(dfrs);
		assertEquals(new HashSet<>(first.getVariablesInstance()),
				new HashSet<>(new State(dfrs, first).getVariablesInstance()));

		// Changing the copy's output variable and clearing its input list leave the original
		// unchanged, so the clone does not share these lists or variables.
		copy.getOutputList().get(0).setInitialValue("1");
		copy.getInputList().clear();

		assertEquals("0", dfrs.getOutputList().get(0).getInitialValue());
		assertEquals(2, dfrs.getInputList().size());
	}
}
