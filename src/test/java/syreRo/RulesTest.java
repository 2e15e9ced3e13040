/*
 * Tests the rules that generation and stepping enforce. Most cases generate small requirement sets
 * through Frames and check either the derived types and guards or the message of the
 * SyreRoException that is thrown. The rest call ExpressionEvaluation and DFRSUtil directly, with
 * type mismatches, enum values and number strings.
 */
package syreRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static syreRo.Frames.act;
import static syreRo.Frames.cond;
import static syreRo.Frames.find;
import static syreRo.Frames.generate;
import static syreRo.Frames.req;

import dordaZo.DFRSUtil;

import solsaVia.DFRS;
import solsaVia.DelayTransition;
import solsaVia.State;
import solsaVia.Variable;
import solsaVia.VariableType;
import solsaVia.expression.BinaryExpression;
import solsaVia.expression.BinaryOperator;
import solsaVia.expression.Expression;
import solsaVia.expression.ExpressionEvaluation;
import solsaVia.expression.ExpressionValue;
import solsaVia.expression.ExpressionVariable;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

import rfModel.ConditionCaseFrame;
import rfModel.OrCondition;
import rfModel.RequirementFrame;

/**
 * The rules and error paths that generation and stepping rest on.
 */
public class RulesTest {

	/**
	 * Every requirement built this way assigns on to the same lamp output. Requirements can
	 * therefore differ only in the condition, and their entries all share the lamp_controller
	 * function.
	 */
	private static RequirementFrame lampWhen(Object condition) {
		return req(condition, act("lamp controller", "assign", "lamp", "on"));
	}

	/**
	 * Generation must fail with a SyreRoException whose message contains the given fragment. The
	 * full message is reported if it does not.
	 */
	private static void assertThrowsWith(String message, RequirementFrame... frames) {
		SyreRoException e = assertThrows(SyreRoException.class, () -> generate(frames));
		assertTrue(e.getMessage(), e.getMessage().contains(message));
	}

	@Test
	public void typesFloatAndMissingValues() throws SyreRoException {
		// The value "2.5" makes pressure FLOAT with domain [0.0, 2.5]. The value "-" makes level
		// FLOAT with initial value 0.0. The integer 7 gives flow the domain [0, 7].
		DFRS dfrs = generate(req(cond("pressure", "is", "", "2.5"), cond("level", "is", "", "-"),
				act("pump", "assign", "flow", "7")));

		Variable pressure = find(dfrs.getInputList(), "pressure");
		assertEquals(VariableType.FLOAT, pressure.getType());
		assertEquals(Arrays.asList("0.0", "2.5"), pressure.getExpectedValues());
		Variable level = find(dfrs.getInputList(), "level");
		assertEquals(VariableType.FLOAT, level.getType());
		assertEquals("0.0", level.getInitialValue());
		assertEquals(Arrays.asList("0", "7"), find(dfrs.getOutputList(), "flow").getExpectedValues());
	}

	@Test
	public void valueOfAnotherTypeThrows() {
		// Speed is first typed as a number from 100, so the text "fast" in the second requirement
		// fails generation.
		assertThrowsWith("type change is not allowed",
				lampWhen(cond("speed", "is", "", "100")), lampWhen(cond("speed", "is", "", "fast")));
	}

	@Test
	public void arithmeticVerbsUpdateTheCurrentValue() throws SyreRoException {
		DFRS dfrs = generate(req(cond("start", "is", "", "true"),
				act("counter", "add", "count", "2"), act("counter", "subtract", "count", "1"),
				act("counter", "multiply", "count", "3"), act("counter", "divide", "count", "4")));

		// Each arithmetic verb becomes an assignment of the current value combined with the
		// operand, kept in the order the actions were given.
		assertEquals("((start == true), null) -> [count := (count + 2), count := (count - 1), "
				+ "count := (count * 3), count := (count / 4)]", Frames.entries(dfrs, "counter").get("R1"));
	}

	@Test
	public void invalidFramesThrow() {
		// Assigning to a timer fails, and so does reading a timer's previous value with "was". An
		// ordering modifier fails on mode, because "auto" makes it boolean.
		assertThrowsWith("timers can only be reset",
				req(cond("mode", "is", "", "auto"), act("monitor", "assign", "alarm timer", "5")));
		assertThrowsWith("previous value", lampWhen(cond("alarm timer", "was", "", "5")));
		assertThrowsWith("cannot be used with booleans",
				lampWhen(cond("mode", "is", "greater than", "auto")));

		OrCondition mixed = new OrCondition();
		mixed.getConditionsCaseFrame().add(cond("mode", "is", "", "auto"));
		mixed.getConditionsCaseFrame().add(cond("alarm timer", "is", "greater than", "5"));
		// A clause that ORs a plain condition with a timer condition fails with a format error.
		assertThrowsWith("format error", lampWhen(mixed));
	}

	@Test
	public void encodesPreviousValuesChangesAndNegation() throws SyreRoException {
		ConditionCaseFrame opens = cond("door", "changes", "", "open");
		opens.setFromValue("closed");
		DFRS dfrs = generate(lampWhen(opens), lampWhen(cond("door", "becomes", "", "closed")),
				lampWhen(cond("door", "was", "", "open")), lampWhen(cond("door", "is", "not", "open")));

		Map<String, String> entries = Frames.entries(dfrs, "lamp_controller");
		// Door's domain [closed, open] makes closed 0 and open 1. "changes from closed to open"
		// needs prev(door) == 0 and door == 1. "becomes closed" needs the previous value to differ
		// and the current one to match. "was" reads only prev(door), and the "not" modifier wraps
		// the equality in NOT.
		assertEquals("(((prev(door) == 0) AND (door == 1)), null) -> [lamp := true]", entries.get("R1"));
		assertEquals("((NOT((prev(door) == 0)) AND (door == 0)), null) -> [lamp := true]",
				entries.get("R2"));
		assertEquals("((prev(door) == 1), null) -> [lamp := true]", entries.get("R3"));
		assertEquals("(NOT((door == 1)), null) -> [lamp := true]", entries.get("R4"));
	}

	@Test
	public void globalClockTakesTheTimersType() throws SyreRoException {
		// Two timers compared with an integer and a float bound cannot share one clock type, so
		// generation fails.
		assertThrowsWith("same type", req(cond("a timer", "is", "greater than", "5"),
				cond("b timer", "is", "greater than", "2.5"), act("c", "reset", "a timer", "-")));

		// With no timers in the model, the clock is FLOAT with initial value 0.0.
		Variable clock = generate(lampWhen(cond("mode", "is", "", "auto"))).getGlobalClock();
		assertEquals(VariableType.FLOAT, clock.getType());
		assertEquals("0.0", clock.getInitialValue());
	}

	/**
	 * The second operand is always a literal value, and the first can be any expression.
	 */
	private static Expression bin(Expression first, BinaryOperator operator, String second) {
		BinaryExpression exp = new BinaryExpression();
		exp.setFirstExpression(first);
		exp.setOperator(operator);
		exp.setSecondExpression(new ExpressionValue(second));
		return exp;
	}

	@Test
	public void evaluationChecksTypesAndReadsEnumsAsIndices() throws SyreRoException {
		DFRS dfrs = Frames.speedMonitor();
		State state = Frames.firstState(dfrs);
		ExpressionEvaluation evaluation = new ExpressionEvaluation(dfrs);
		ExpressionVariable speed = new ExpressionVariable("speed");
		ExpressionVariable mode = new ExpressionVariable("mode");

		// The four cases compare an integer with a float, add to a boolean, apply AND to an
		// integer, and name a variable the model lacks.
		for (Expression wrong: Arrays.asList(bin(speed, BinaryOperator.EQUAL, "1.5"),
				bin(mode, BinaryOperator.SUM, "true"), bin(speed, BinaryOperator.AND, "1"),
				bin(new ExpressionVariable("missing"), BinaryOperator.EQUAL, "1"))) {
			assertThrows(wrong.toString(), SyreRoException.class,
					() -> evaluation.eval(wrong, state, state));
		}

		// light is set to the text "red", yet it equals 1, because enum values are read as their
		// index in the domain [green, red].
		state.getVariableInstance("light").setValue("red");
		assertEquals("true", evaluation.eval(bin(new ExpressionVariable("light"), BinaryOperator.EQUAL,
				"1"), state, state));
	}

	@Test
	public void readsNumbersAndBooleans() throws SyreRoException {
		// Only text with a decimal point counts as a float. As a boolean, zero reads false and a
		// non-zero number reads true, and text that is not a number throws.
		assertFalse(DFRSUtil.isFloat("5"));
		assertTrue(DFRSUtil.isFloat("5.0"));
		assertFalse(DFRSUtil.getBooleanResult("0"));
		assertTrue(DFRSUtil.getBooleanResult("2.5"));
		assertThrows(SyreRoException.class, () -> DFRSUtil.getBooleanResult("abc"));
	}

	@Test
	public void delayOfAnotherTypeThanTheClockThrows() throws SyreRoException {
		DFRS dfrs = Frames.speedMonitor();
		State first = Frames.firstState(dfrs);
		// The speed monitor's clock is an integer, so a float delay of 0.5 is rejected.
		assertThrows(SyreRoException.class,
				() -> first.getNextState(new DelayTransition("0.5", null), first));
	}
}
