/*
 * Contract for expression tree nodes: visitor dispatch plus prefix-notation printing.
 */
package solsaVia.expression;

import syreRo.SyreRoException;

public interface Expression
{
	Object visit(IExpressionVisitor expressionVisitor, Object args) throws SyreRoException;
	String toPrefixNotation();
}
