/*
 * Double-dispatch callbacks, one per node kind: each node's visit calls its matching method and
 * passes args through unchanged, and the visitor returns the result.
 */
package solsaVia.expression;

import syreRo.SyreRoException;

public interface IExpressionVisitor
{
	Object visitValue(ExpressionValue expressionValue, Object args) throws SyreRoException;

	Object visitVariable(ExpressionVariable expressionVariable, Object args)
		throws SyreRoException;

	Object visitUnaryExpression(UnaryExpression unaryExpression, Object args)
		throws SyreRoException;

	Object visitBinaryExpression(BinaryExpression binaryExpression, Object args)
		throws SyreRoException;
}
