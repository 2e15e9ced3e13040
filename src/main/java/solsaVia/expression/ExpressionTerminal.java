package solsaVia.expression;

/**
 * Leaf of an expression tree, holding the text of a value or of a variable's name.
 */
public abstract class ExpressionTerminal implements Expression
{
	/**
	 * Holds a value such as "100", an enum index such as "1", or a variable name such as "gc".
	 */
	private String name;

	public ExpressionTerminal(String name)
	{
		this.name = name;
	}

	/**
	 * @return the text given to the constructor
	 */
	public String getName()
	{
		return name;
	}

	public String toString()
	{
		return name;
	}
}
