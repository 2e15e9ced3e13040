/*
 * Builds the speed monitor model from two requirement frames and checks what generation derives
 * from them: each variable's kind, type, initial value and expected values, the global clock, and
 * the guarded entries of the single function.
 */
package syreRo;

import static org.junit.Assert.assertEquals;
import static syreRo.Frames.find;

import solsaVia.DFRS;
import solsaVia.Variable;
import solsaVia.VariableKind;
import solsaVia.VariableType;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

public class GenerateDFRSTest {

	/**
	 * With no domain arguments, the variable must have an empty list of expected values, as the
	 * timer and clock do here.
	 */
	private static void assertVariable(Variable v, VariableKind kind, VariableType type,
			String initialValue, String... domain) {
		assertEquals(kind, v.getKind());
		assertEquals(type, v.getType());
		assertEquals(initialValue, v.getInitialValue());
		assertEquals(Arrays.asList(domain), v.getExpectedValues());
	}

	@Test
	public void generatesVariablesFunctionsAndClock() throws SyreRoException {
		DFRS dfrs = Frames.speedMonitor();

		assertEquals(2, dfrs.getInputList().size());
		// The value "auto" gives mode a boolean type with domain [false, true]. The number 100
		// gives speed an integer domain of its initial value 0 and the bound.
		assertVariable(find(dfrs.getInputList(), "mode"), VariableKind.INPUT, VariableType.BOOLEAN,
				"false", "false", "true");
		assertVariable(find(dfrs.getInputList(), "speed"), VariableKind.INPUT, VariableType.INTEGER,
				"0", "0", "100");
		assertEquals(1, dfrs.getOutputList().size());
		assertVariable(find(dfrs.getOutputList(), "light"), VariableKind.OUTPUT, VariableType.INTEGER,
				"0", "green", "red");
		assertEquals(1, dfrs.getTimerList().size());
		assertVariable(find(dfrs.getTimerList(), "alarm_timer"), VariableKind.TIMER,
				VariableType.INTEGER, "0");
		assertVariable(dfrs.getGlobalClock(), VariableKind.GLOBAL_CLOCK, VariableType.INTEGER, "0");
		assertEquals("gc", dfrs.getGlobalClock().getName());

		assertEquals("[speed_monitor]", dfrs.getFunctions().keySet().toString());
		Map<String, String> entries = Frames.entries(dfrs, "speed_monitor");
		// Light's domain [green, red] is read by index, so red is 1 and green is 0. Spaces in
		// names become underscores. The timer reset stores gc, so R2's timed guard measures the
		// elapsed time as gc minus alarm_timer.
		assertEquals("(((mode == true) AND (speed > 100)), null) -> [light := 1, alarm_timer := gc]",
				entries.get("R1"));
		assertEquals("((light == 1), ((gc - alarm_timer) > 5)) -> [light := 0]", entries.get("R2"));
	}
}
