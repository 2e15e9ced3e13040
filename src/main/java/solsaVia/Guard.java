/*
 * Builds a conjunction by AND-ing expressions into one tree, and evaluates it against a current
 * and a previous state. A guard with no expression counts as empty.
 */
package solsaVia;

import syreRo.SyreRoException;

import dordaZo.DFRSUtil;

import solsaVia.expression.BinaryExpression;
import solsaVia.expression.BinaryOperator;
import solsaVia.expression.Expression;
import solsaVia.expression.ExpressionEvaluation;

public final class Guard {

	private Expression guardExpression;

	/**
	 * @return the guardExpression
	 */
	public Expression getGuardExpression() {
		return guardExpression;
	}

	/**
	 * @param expression
	 */
	public void addAndExpression(Expression expression) {
		// The first expression is kept as it is, and later ones nest to the left, so adding a, b
		// and c gives ((a AND b) AND c).
		if (guardExpression == null) {
			guardExpression = expression;
		}
		else {
			BinaryExpression aux = new BinaryExpression();
			aux.setFirstExpression(guardExpression);
			aux.setOperator(BinaryOperator.AND);
			aux.setSecondExpression(expression);
			guardExpression = aux;
		}
	}

	public boolean isEmpty() {
		
		if (guardExpression == null) {
			return true;
		}
		return false;
	}
	
	public String toPrefixNotation() {

		// An empty guard is printed as the literal text "null" in both notations.
		if (guardExpression == null) {
			return "null";
		}

		return guardExpression.toPrefixNotation();
	}

	public String toString() {

		if (guardExpression == null) {
			return "null";
		}

		return guardExpression.toString();

	}
	
	/**
	 * The evaluator's result is read as a boolean, an integer or a float; non-zero numbers are
	 * true, and any other text raises SyreRoException.
	 */
	public boolean eval(DFRS dfrs, State current, State previous) throws SyreRoException {

		ExpressionEvaluation expEval = new ExpressionEvaluation(dfrs);
		// A fresh evaluator is built on each call, and its result is cast to String before being
		// read as a boolean.
		String result = (String) expEval.eval(guardExpression, current, previous);

		return DFRSUtil.getBooleanResult(result);
	}
}
