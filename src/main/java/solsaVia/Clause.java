/*
 * Accumulates a disjunction: each added expression is joined to the earlier ones with OR, so the
 * whole clause is a single expression tree.
 */
package solsaVia;

import solsaVia.expression.BinaryExpression;
import solsaVia.expression.BinaryOperator;
import solsaVia.expression.Expression;

public final class Clause {

	private Expression 	clauseExpression;
	
	
	/**
	 * @return the clauseExpression
	 */
	public Expression getClauseExpression() {
		return clauseExpression;
	}
	
	/**
	 * @param expression
	 */
	public void addOrExpression(Expression expression) {
		// The first expression becomes the whole clause, and later ones nest to the left, so
		// adding a, b and c yields ((a OR b) OR c).
		if (clauseExpression == null) {
			clauseExpression = expression;
		}
		else {
			BinaryExpression aux = new BinaryExpression();
			aux.setFirstExpression(clauseExpression);
			aux.setOperator(BinaryOperator.OR);
			aux.setSecondExpression(expression);
			clauseExpression = aux;
		}
	}
	
	
	/**
	 * Needs at least one added expression, because an empty clause has a null expression here.
	 */
	public String toString() {
		return clauseExpression.toString();
	}

}
