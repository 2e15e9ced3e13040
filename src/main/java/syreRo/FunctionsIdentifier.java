/*
 * Builds, per component, a map from guards to assignment statements out of the requirement frames,
 * using a variable table that must already hold every patient the frames name. identifyFunctions
 * walks each requirement: each OR group of its conditions becomes one clause, which goes into
 * either the requirement's static guard or its timed guard depending on whether its variables are
 * timers, and each action becomes a statement through generateStatement.
 * generateConditionExpression turns one condition into a comparison, handling previous-value,
 * negated and change conditions, and reads timers as time elapsed on the global clock gc. Results
 * are grouped under the agent of each requirement's first action.
 */
package syreRo;

import dordaZo.DFRSUtil;

import solsaVia.Clause;
import solsaVia.Function;
import solsaVia.Guard;
import solsaVia.GuardPair;
import solsaVia.GuardType;
import solsaVia.Statement;
import solsaVia.Variable;
import solsaVia.VariableKind;
import solsaVia.VariableType;
import solsaVia.expression.BinaryExpression;
import solsaVia.expression.BinaryOperator;
import solsaVia.expression.Expression;
import solsaVia.expression.ExpressionValue;
import solsaVia.expression.ExpressionVariable;
import solsaVia.expression.UnaryExpression;
import solsaVia.expression.UnaryOperator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rfModel.ActionCaseFrame;
import rfModel.ConditionCaseFrame;
import rfModel.OrCondition;
import rfModel.RequirementFrame;

/**
 * Identifies the functions from the DFRS model based on a set of requirements
 * 
 */
public final class FunctionsIdentifier {
	// requirements
	private Map<String, RequirementFrame> requirementFrames;

	/**
	 * Variables keyed by name with spaces removed; every lookup below strips spaces from the
	 * patient the same way, so both sides must agree on that form.
	 */
	private Map<String, Variable> variablesMap;

	public FunctionsIdentifier(
			Map<String, RequirementFrame> requirementFrames,
			Map<String, Variable> variablesMap) {
		this.requirementFrames = requirementFrames;
		this.variablesMap = variablesMap;
	}

	/**
	 * Identifies the functions, one per component (the agent of the first
	 * action of each requirement).
	 * 
	 * @return Map<String, Function>
	 * @throws SyreRoException
	 */
	public Map<String, Function> identifyFunctions()
			throws SyreRoException {
		// Maps a component name (the first action's agent, spaces removed) to its function;
		// entries are created lazily as requirements are visited.
		Map<String, Function> functionsMap = new HashMap<String, Function>();
		Guard staticGuard = null;
		Guard timedGuard = null;

		Set<String> ids = requirementFrames.keySet();
		RequirementFrame rf = null;
		for (String id : ids) {
			rf = requirementFrames.get(id);

			// generate the static and timed guard expressions
			staticGuard = new Guard();
			timedGuard = new Guard();
			// Conditions are a conjunction of OR groups: each group yields one clause, and that
			// clause is ANDed into exactly one of the two guards.
			for (OrCondition orCondition : rf.getConditions()) {
				// Null until the first frame of the group is seen; every frame in a group must
				// agree on timer versus non-timer, or the group is rejected.
				GuardType guardType = null;
				Clause newClause = new Clause();
				for (ConditionCaseFrame ccf : orCondition
						.getConditionsCaseFrame()) {
					Expression exp = generateConditionExpression(ccf);
					String varName = DFRSUtil.removeSpaces(ccf.getPatient());
					Variable var = variablesMap.get(varName);

					// Timer patients make the group timed; a group mixing a timer condition with
					// an input condition throws on whichever frame comes second.
					if (var.getKind() == VariableKind.TIMER) {
						if (guardType != null
								&& guardType != GuardType.TIMED) {
							throw new SyreRoException("format error");
						}

						guardType = GuardType.TIMED;
					} else {
						if (guardType != null
								&& guardType != GuardType.STATIC) {
							throw new SyreRoException("format error");
						}

						guardType = GuardType.STATIC;

					}

					// Frames of the same group are ORed together into the clause.
					newClause.addOrExpression(exp);
				}

				// A group with no frames leaves guardType null and so lands in the timed guard.
				if (guardType == GuardType.STATIC) {
					staticGuard.addAndExpression(newClause.getClauseExpression());
				} else {
					timedGuard.addAndExpression(newClause.getClauseExpression());
				}
			}

			// generate the actions
			List<Statement> actionList = new ArrayList<Statement>();
			for (ActionCaseFrame action : rf.getActions()) {
				Statement actionStmt = generateStatement(action);
				actionList.add(actionStmt);
			}

			// add the function to the map
			String componentName = rf.getActions().get(0).getAgent();
			componentName = DFRSUtil.removeSpaces(componentName);
			Function function = functionsMap.get(componentName);
			if (function == null) {
				function = new Function();
				functionsMap.put(componentName, function);
			}

			// The key carries the requirement id along with both guards; when the map already
			// holds an equal key, the new actions are appended instead of replacing the stored
			// list.
			GuardPair key = new GuardPair(id, staticGuard, timedGuard);
			List<Statement> guardActionsList = function.getGuardActionsMap()
					.get(key);
			if (guardActionsList != null) {
				guardActionsList.addAll(actionList);
			} else {
				function.getGuardActionsMap().put(key, actionList);
			}
		}

		return functionsMap;
	}

	/**
	 * Generate a statement (update an state variable) based on actionCaseFrame
	 * 
	 * @param action
	 * @return Statement
	 * @throws SyreRoException
	 */
	private Statement generateStatement(ActionCaseFrame action)
			throws SyreRoException {

		String verb = action.getAction();
		String varName = DFRSUtil.removeSpaces(action.getPatient());
		Variable var = variablesMap.get(varName);

		// Timer patients accept only reset, which stores the current global clock so that later
		// timer conditions can measure gc minus the timer.
		if (var.getKind() == VariableKind.TIMER && !verb.equals("reset")) {
			throw new SyreRoException("timers can only be reset");
		}

		Expression exp = null;
		if (!verb.equals("reset")) {
			String value = action.getToValue();
			// A non-boolean value for a boolean variable means true, and a symbolic value becomes
			// its index in the variable's expected values; e.g. with expected values [closed,
			// open], open becomes 1, and an unknown symbol gives -1.
			if (var.getType() == VariableType.BOOLEAN
					&& !DFRSUtil.isBoolean(value)) {
				value = "true";
			} else if (!DFRSUtil.isInteger(value) && !DFRSUtil.isFloat(value)
					&& !DFRSUtil.isBoolean(value)) {
				value = String.valueOf(var.getExpectedValues().indexOf(value));
			}

			// Arithmetic verbs build var op value; any other non-reset verb is a plain assignment
			// of the value.
			if (verb.equals("add")) {
				exp = createBinaryExpression(varName, value,
						BinaryOperator.SUM);

			} else if (verb.equals("subtract")) {
				exp = createBinaryExpression(varName, value,
						BinaryOperator.SUBTRACTION);
			} else if (verb.equals("multiply")) {
				exp = createBinaryExpression(varName, value,
						BinaryOperator.MULTIPLY);
			} else if (verb.equals("divide")) {
				exp = createBinaryExpression(varName, value,
						BinaryOperator.DIVISION);
			} else {
				exp = new ExpressionValue(value);
			}
		} else {
			// Reset assigns the global clock variable gc to the timer.
			exp = new ExpressionVariable("gc");
		}

		Statement actionStatement = new Statement();
		actionStatement.setVariable(varName);
		actionStatement.setExpression(exp);

		return actionStatement;
	}

	/**
	 * Put value to variable expression.
	 * 
	 * @param varName
	 * @param value
	 * @param operator
	 * @return BinaryExpression
	 */
	private BinaryExpression createBinaryExpression(String varName,
			String value, BinaryOperator operator) {

		// The variable is always the left operand and the value the right, so subtract and divide
		// mean var - value and var / value.
		BinaryExpression binaryExpression = new BinaryExpression();
		binaryExpression.setFirstExpression(new ExpressionVariable(varName));
		binaryExpression.setSecondExpression(new ExpressionValue(value));
		binaryExpression.setOperator(operator);
		return binaryExpression;

	}

	/**
	 * Generate an expression based on a condition frame.
	 * 
	 * @param ccf
	 * @return Expression.
	 * @throws SyreRoException
	 */
	private Expression generateConditionExpression(ConditionCaseFrame ccf)
			throws SyreRoException {

		String varName = DFRSUtil.removeSpaces(ccf.getPatient());
		Variable var = variablesMap.get(varName);

		String verb = ccf.getAction();
		// Past-tense verbs compare the previous value by wrapping the name as prev(name); timers
		// are refused because they are only read as elapsed time.
		if (verb.equals("was") || verb.equals("were")) {
			if (var.getKind() == VariableKind.TIMER) {
				throw new SyreRoException(
						"timers cannot be evaluated considering their previous value");
			}

			varName = "prev(" + varName + ")";
		}

		String value = ccf.getToValue();
		// Same value encoding as generateStatement, so guards and assignments agree on indices and
		// booleans.
		if (var.getType() == VariableType.BOOLEAN
				&& !DFRSUtil.isBoolean(value)) {
			value = "true";
		} else if (!DFRSUtil.isInteger(value) && !DFRSUtil.isFloat(value)
				&& !DFRSUtil.isBoolean(value)) {
			value = String.valueOf(var.getExpectedValues().indexOf(value));
		}

		String modifier = ccf.getModifier();
		boolean negation = false;
		boolean lowerThan = false;
		boolean greaterThan = false;
		boolean equalTo = false;
		// Modifiers are matched by substring and can combine: not greater than or equal to sets
		// negation, greaterThan and equalTo, giving NOT(x >= v).
		if (modifier.contains("not")) {
			negation = true;
		}

		if (modifier.contains("lower than")) {
			lowerThan = true;
		}

		if (modifier.contains("greater than")) {
			greaterThan = true;
		}

		if (modifier.contains("equal to")) {
			equalTo = true;
		}

		// Ordering comparisons are refused for booleans; equality remains allowed.
		if ((lowerThan || greaterThan)
				&& var.getType() == VariableType.BOOLEAN) {
			throw new SyreRoException(
					"lower/greater than cannot be used with booleans");
		}

		BinaryOperator operator;
		// lower than wins when both lower and greater appear; with neither, the operator is
		// equality whether or not equal to is present.
		if (lowerThan) {
			if (equalTo) {
				operator = BinaryOperator.LOWER_THAN_OR_EQUAL;
			} else {
				operator = BinaryOperator.LOWER_THAN;
			}
		} else if (greaterThan) {
			if (equalTo) {
				operator = BinaryOperator.GREATER_THAN_OR_EQUAL;
			} else {
				operator = BinaryOperator.GREATER_THAN;
			}
		} else {
			operator = BinaryOperator.EQUAL;
		}

		Expression exp;
		// A timer condition compares elapsed time, (gc - timer) op value, because reset stores gc
		// into the timer; e.g. timer greater than 5 becomes (gc - timer) > 5.
		if (var.getKind() == VariableKind.TIMER) {
			BinaryExpression binaryExpression = new BinaryExpression();
			binaryExpression.setFirstExpression(new ExpressionVariable("gc"));
			binaryExpression.setSecondExpression(new ExpressionVariable(varName));
			binaryExpression.setOperator(BinaryOperator.SUBTRACTION);

			BinaryExpression binaryExpr = new BinaryExpression();
			binaryExpr.setFirstExpression(binaryExpression);
			binaryExpr.setOperator(operator);
			binaryExpr.setSecondExpression(new ExpressionValue(value));

			exp = binaryExpr;
		} else {
			BinaryExpression binaryExpr = new BinaryExpression();
			binaryExpr.setFirstExpression(new ExpressionVariable(varName));
			binaryExpr.setOperator(operator);
			binaryExpr.setSecondExpression(new ExpressionValue(value));

			exp = binaryExpr;
		}

		// Negation wraps the whole comparison, including the elapsed-time form.
		if (negation) {
			UnaryExpression unaryExpr = new UnaryExpression();
			unaryExpr.setExpression(exp);
			unaryExpr.setOperator(UnaryOperator.NEGATION);

			exp = unaryExpr;
		}

		// Change conditions also constrain the previous value, ANDed before the current
		// comparison; since the auxiliary frame uses was, a change condition on a timer ends in
		// the timer exception.
		if (verb.contains("change") || verb.contains("become")) {

			Expression prevExp;
			// A from value counts only when non-null, non-empty and not a dash; then the previous
			// value must have matched it through a recursive was frame.
			if (ccf.getFromValue() != null
					&& !ccf.getFromValue().equals("-")
					&& ccf.getFromValue().length() > 0) {
				ConditionCaseFrame auxCondition = new ConditionCaseFrame();
				auxCondition.setPatient(ccf.getPatient());
				auxCondition.setAction("was");
				auxCondition.setToValue(ccf.getFromValue());
				prevExp = generateConditionExpression(auxCondition);
			} else {
				ConditionCaseFrame auxCondition = new ConditionCaseFrame();
				auxCondition.setPatient(ccf.getPatient());
				auxCondition.setAction("was");
				auxCondition.setToValue(ccf.getToValue());
				auxCondition.setModifier(ccf.getModifier());
				prevExp = generateConditionExpression(auxCondition);

				UnaryExpression auxExpr = new UnaryExpression();
				auxExpr.setExpression(prevExp);
				auxExpr.setOperator(UnaryOperator.NEGATION);

				prevExp = auxExpr;
			}

			BinaryExpression auxExpr = new BinaryExpression();
			auxExpr.setFirstExpression(prevExp);
			auxExpr.setSecondExpression(exp);
			auxExpr.setOperator(BinaryOperator.AND);
			exp = auxExpr;
		}

		return exp;
	}
}
