package solsaVia;

/**
 * It defines the types of the DFRS' variables 
 *
 */
public enum VariableType {

	/**
	 * State.getNextState uses only INTEGER and FLOAT, to type the clock and the delay.
	 */
	INTEGER,
	FLOAT,
	BOOLEAN,
	ENUM,
	UNDEFINED
}
