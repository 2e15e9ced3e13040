/*
 * A transition that lets time pass by a delay, held as text, and that may also carry statements.
 */
package solsaVia;

import java.util.List;

public class DelayTransition extends Transition {

	private String delay;
	
	
	public DelayTransition(String delay, List<Statement> statements) {

		this.delay = delay;
		this.statements = statements;
	}

	/**
	 * Delay of the transition
	 * 
	 * @return
	 */
	public final String getDelay() {
		return delay;
	}
	
	public final String toString() {

		StringBuffer buffer = new StringBuffer();
		buffer.append("DEL: +");
		// A null delay or a null statement list is printed with "?" placeholders; State builds
		// such a transition when no function transition applies.
		if (delay == null) {
			buffer.append("? time units; ");
		}
		else {
			buffer.append(delay + " time units; ");
		}
		if (statements != null) {
			for (Statement stmt: statements) {
				buffer.append(stmt);
				buffer.append("; ");
			}
		}
		else {
			buffer.append("? := ?; ...");
		}
		return buffer.toString();
	}
	
}
