/*
 * Evaluates an expression tree against two model states by walking it as a visitor, and every node
 * yields its value as a String such as "true", "12" or "2.5". eval packs the current and previous
 * State into a two-slot array that is passed unchanged as args to every visit; visitVariable reads
 * slot 0 for plain names and slot 1 for names wrapped in prev(...). Binary nodes evaluate both
 * operands first, classify each result as boolean, integer or float, and reject mismatches before
 * performBinaryOperation computes the result. Enumerated variable values become their index in the
 * variable's expected values, found among the input and output variables gathered at construction.
 */
package solsaVia.expression;

import syreRo.SyreRoException;

import dordaZo.DFRSUtil;

import solsaVia.DFRS;
import solsaVia.State;
import solsaVia.Variable;
import solsaVia.VariableInstance;
import solsaVia.VariableType;

import java.util.ArrayList;
import java.util.List;

public final class ExpressionEvaluation implements IExpressionVisitor
{
	/**
	 * Input variables followed by output variables; enumValue2Integer scans in that order, so if
	 * an input and an output share a name the input wins.
	 */
	private List<Variable> IO;
	
	public ExpressionEvaluation(DFRS model)
	{
		IO = new ArrayList<Variable>();
		IO.addAll(model.getInputList());
		IO.addAll(model.getOutputList());

	}
	/**
	 * Returns an enumerated value's position in the named variable's expected values, as text:
	 * with expected values [OFF, ON], ("lamp", "ON") gives "1". A value missing from the list
	 * gives "-1" from indexOf, and an unknown variable name also gives "-1".
	 */
	private String enumValue2Integer(String varName,String value)
	{
		for(Variable var : IO)
		{
			if(var.getName().equals(varName))
			{
				return ""+var.getExpectedValues().indexOf(value);
			}
		}
		return "-1";
	}
	public Object eval(Expression exp, State current, State previous) throws SyreRoException
	{
		// A null expression counts as an always-true condition, returned as the string "true".
		if(exp == null)
		{
			return "true";
		}
		else
		{
			// Slot order is fixed because visitVariable reads index 0 as current and index 1 as
			// previous.
			State[] states = new State[2];
			states[0] = current;
			states[1] = previous;
			return exp.visit(this, states);
		}
	}
	
	/*
	 * Visit into Binary Expression 
	 */
	public Object visitBinaryExpression(BinaryExpression exp, Object args) throws SyreRoException
	{
		// Both operands are evaluated before any check, so AND and OR do not short-circuit: an
		// unknown variable on the right throws even when the left side already decides the result.
		Object result1 = exp.getFirstExpression().visit(this, args);
		Object result2 = exp.getSecondExpression().visit(this, args);


		VariableType type1 = null;

		// The first test that accepts the text wins, checked as boolean, then integer, then float.
		if(DFRSUtil.isBoolean((String)result1))
		{
			type1 = VariableType.BOOLEAN; 
		}
		else if(DFRSUtil.isInteger((String)result1))
		{
			type1 = VariableType.INTEGER;
		}
		else if(DFRSUtil.isFloat((String)result1))
		{
			type1 = VariableType.FLOAT;
		}
		else
		{
			// Text that no test accepts is classified as INTEGER.
			type1 = VariableType.INTEGER;
		}
		
		VariableType type2 = null;

		if(DFRSUtil.isBoolean((String)result2))
		{
			type2 = VariableType.BOOLEAN; 
		}
		else if(DFRSUtil.isInteger((String)result2))
		{
			type2 = VariableType.INTEGER;
		}
		else if(DFRSUtil.isFloat((String)result2))
		{
			type2 = VariableType.FLOAT;
		}
		else
		{
			type2 = VariableType.INTEGER;
		}
		
		// There is no numeric promotion: "3" and "2.5" give INTEGER against FLOAT and throw rather
		// than being added.
		if(type1 != type2)
		{
			throw new SyreRoException("Type error: " + type1 + " != " + type2 + 
					" in: " + exp.toString());
		}

	
		String operator = exp.getOperator().getOperator();
		// Both types are equal by now, so checking type1 covers both operands; EQUAL is not
		// listed, so it accepts booleans as well as numbers.
		if ((operator.equals(BinaryOperator.SUM.getOperator())
			|| operator.equals(BinaryOperator.SUBTRACTION.getOperator())
			|| operator.equals(BinaryOperator.MULTIPLY.getOperator())
			|| operator.equals(BinaryOperator.DIVISION.getOperator())
			|| operator.equals(BinaryOperator.LOWER_THAN.getOperator())
			|| operator.equals(BinaryOperator.LOWER_THAN_OR_EQUAL.getOperator())
			|| operator.equals(BinaryOperator.GREATER_THAN.getOperator())
			|| operator.equals(BinaryOperator.GREATER_THAN_OR_EQUAL.getOperator()))
			&& type1 == VariableType.BOOLEAN)
		{
			throw new SyreRoException("Type error: is not int/float");
		}

		// Binary 'and' and 'or' accept boolean values only
		if ((operator.equals(BinaryOperator.AND.getOperator())
			|| operator.equals(BinaryOperator.OR.getOperator()))
			&& type1 != VariableType.BOOLEAN)
		{
			throw new SyreRoException("Type error: is not boolean");
		}

		// Only type1 is consulted by the branches below, which is enough because the check above
		// made it equal to type2.
		return performBinaryOperation(operator,type1,type2,result1,result2);
	}

	/**
	 * Dispatches on the operator text and returns text: arithmetic yields a number in the
	 * operands' type, while comparisons, AND and OR yield "true" or "false". An operator matching
	 * no branch reaches the exception at the end.
	 */
	private String performBinaryOperation(String operator, VariableType type1, VariableType type2,
												 Object result1,  Object result2) throws SyreRoException
	{
		if (operator.equals(BinaryOperator.SUM.getOperator()))
		{
			if  (type1 == VariableType.INTEGER)
			{
				int res1 = Integer.parseInt( (String)result1 );
				int res2 = Integer.parseInt( (String)result2 );
				// int addition wraps on overflow, so "2147483647" + "1" gives "-2147483648".
				return Integer.toString(res1 + res2);
			}
			else
			{
				float res1 = Float.parseFloat( (String)result1 );
				float res2 = Float.parseFloat( (String)result2 );
				return Float.toString(res1 + res2);
			}
		}
		else if (operator.equals(BinaryOperator.SUBTRACTION.getOperator()))
		{
			if (type1 == VariableType.INTEGER)
			{
				int res1 = Integer.parseInt( (String)result1 );
				int res2 = Integer.parseInt( (String)result2 );
				return Integer.toString(res1 - res2);
			}
			else
			{
				float res1 = Float.parseFloat( (String)result1 );
				float res2 = Float.parseFloat( (String)result2 );
				return Float.toString(res1 - res2);
			}
		}
		else if (operator.equals(BinaryOperator.MULTIPLY.getOperator()))
		{
			if (type1 == VariableType.INTEGER)
			{
				int res1 = Integer.parseInt( (String)result1 );
				int res2 = Integer.parseInt( (String)result2 );
				return Integer.toString(res1 * res2);
			}
			else
			{
				float res1 = Float.parseFloat( (String)result1 );
				float res2 = Float.parseFloat( (String)result2 );
				return Float.toString(res1 * res2);
			}
		}
		else if (operator.equals(BinaryOperator.DIVISION.getOperator()))
		{				
				if  (type1 == VariableType.INTEGER)
				{
					int res1 = Integer.parseInt( (String)result1 );
					int res2 = Integer.parseInt( (String)result2 );
					// Integer division truncates toward zero, so 7 / 2 gives "3" and -7 / 2 gives
					// "-3". A zero divisor throws ArithmeticException here, while the float branch
					// yields Infinity or NaN instead.
					return Integer.toString(res1 / res2);
				}
				else
				{
					float res1 = Float.parseFloat( (String)result1 );
					float res2 = Float.parseFloat( (String)result2 );
					return Float.toString(res1 / res2);
				}
		}
		else if (operator.equals(BinaryOperator.EQUAL.getOperator()))
		{
			// Compares the operand text exactly, so booleans, integers and enum indexes all work,
			// but "1.5" and "1.50" are not equal.
			String res1 = (String) result1;	
			String res2 = (String) result2;
				return Boolean.toString(res1.equals(res2));		
		}
		else if (operator.equals(BinaryOperator.LOWER_THAN.getOperator()))
		{
			if(type1 == VariableType.INTEGER)
			{
				int res1 = Integer.parseInt( (String)result1 );
				int res2 = Integer.parseInt( (String)result2 );
				return Boolean.toString(res1 < res2);
			}
			else
			{
				float res1 = Float.parseFloat( (String)result1 );
				float res2 = Float.parseFloat( (String)result2 );
				return Boolean.toString(res1 < res2);
			}
		}
		else if (operator.equals(BinaryOperator.LOWER_THAN_OR_EQUAL.getOperator()))
		{
			if(type1 == VariableType.INTEGER)
			{
				int res1 = Integer.parseInt( (String)result1 );
				int res2 = Integer.parseInt( (String)result2 );
				return Boolean.toString(res1 <= res2);
			}
			else
			{
				float res1 = Float.parseFloat( (String)result1 );
				float res2 = Float.parseFloat( (String)result2 );
				return Boolean.toString(res1 <= res2);
			}
		}
		else if (operator.equals(BinaryOperator.GREATER_THAN.getOperator()))
		{
			if(type1 == VariableType.INTEGER)
			{
				int res1 = Integer.parseInt( (String)result1 );
				int res2 = Integer.parseInt( (String)result2 );
				return Boolean.toString(res1 > res2);
			}
			else
			{
				float res1 = Float.parseFloat( (String)result1 );
				float res2 = Float.parseFloat( (String)result2 );
				return Boolean.toString(res1 > res2);
			}
		}
		else if (operator.equals(BinaryOperator.GREATER_THAN_OR_EQUAL.getOperator()))
		{
			if(type1 == VariableType.INTEGER)
			{
				int res1 = Integer.parseInt( (String)result1 );
				int res2 = Integer.parseInt( (String)result2 );
				return Boolean.toString(res1 >= res2);
			}
			else
			{
				float res1 = Float.parseFloat( (String)result1 );
				float res2 = Float.parseFloat( (String)result2 );
				return Boolean.toString(res1 >= res2);
			}
		}
		else if (operator.equals(BinaryOperator.AND.getOperator()))
		{
			// parseBoolean is true only for "true", ignoring case; the check above already
			// required both operands to be boolean.
			boolean res1 = Boolean.parseBoolean((String) result1);
			boolean res2 = Boolean.parseBoolean((String) result2);
			return Boolean.toString(res1 && res2);
		}
		else if (operator.equals(BinaryOperator.OR.getOperator()))
		{
			boolean res1 = Boolean.parseBoolean((String) result1);
			boolean res2 = Boolean.parseBoolean((String) result2);
			return Boolean.toString(res1 || res2);
		}

		// Unknown binary operator. Throw error
		throw new SyreRoException("Unexpected binary operator: \"" + operator + "\"");
	}

	/*
	 * Visit into unary expression
	 */
	public Object visitUnaryExpression(UnaryExpression exp, Object args) throws SyreRoException
	{
		Object result;

		String operator = exp.getOperator().getOperator();
		// Negation is the only unary operator handled; the operand is visited only after the
		// operator is recognised, so an unknown operator throws without evaluating it.
		if (operator.equals(UnaryOperator.NEGATION.getOperator()))
		{
			result = exp.getExpression().visit(this, args);
			if(!DFRSUtil.isBoolean((String)result))
			{
				throw new SyreRoException("Type error: is not boolean");
			}
			// getBooleanResult turns the accepted text into a boolean, and the negated value is
			// returned as "true" or "false".
			return Boolean.toString(!DFRSUtil.getBooleanResult(( String ) result));
		}

		// Unknown unary operator. Throw error
		throw new SyreRoException("Unexpected unary operator: \"" + operator + "\"");
	}

	/*
	 * Visit into Value
	 */
	public Object visitValue(ExpressionValue exp, Object args) throws SyreRoException
	{
		// A literal is returned as its raw text; unlike a variable's value, it gets no
		// enum-to-index mapping.
		return exp.getName();
	}

	/*
	 * Visit into Variable
	 */
	public Object visitVariable(ExpressionVariable exp, Object args) throws SyreRoException
	{
		State current;
		State previous;
		VariableInstance var;
		
		String returnValue = null;
		String varName = exp.getName();
		String prev = "prev(";
		// args must be the State[] built by eval, since it is cast directly and read by slot.
		if(varName.startsWith(prev))
		{
			// Strips the prefix and the closing parenthesis: "prev(speed)" becomes "speed", which
			// is then looked up in the previous state.
			varName = varName.substring(prev.length(), varName.length() - 1);
			previous = ((State[]) args)[1];
			var = previous.getVariableInstance(varName);
			if(var == null)
			{
				throw new SyreRoException("Variable not found: " + varName);
			}
			returnValue = var.getValue();
		}
		else
		{
			 current = ((State[]) args)[0];
			 var = current.getVariableInstance(varName);
			if(var == null)
			{
				throw new SyreRoException("Variable not found: " + varName);
			}
			returnValue = var.getValue();
		}
		
		// Boolean, integer and float values pass through unchanged; anything else is taken as an
		// enumerated value and replaced by its index, using the stripped name so prev(x) maps
		// through x's expected values.
		if(DFRSUtil.isBoolean(returnValue) || DFRSUtil.isInteger(returnValue) || DFRSUtil.isFloat(returnValue))
		{
			return returnValue;
		}
		return enumValue2Integer(varName,returnValue);

	}
}
