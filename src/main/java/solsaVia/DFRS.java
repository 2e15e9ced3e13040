package solsaVia;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Data Flow Reactive Systems model
 *
 */
public final class DFRS implements Cloneable {

	/**
	 * Lists, map and clock are held by reference; constructor, getters and setters share the
	 * caller's objects.
	 */
	private List<Variable>        		inputList;
	private List<Variable> 				outputList;
	private List<Variable>				timerList;
	private Map<String, Function> 		functions;
	private Variable 					globalClock;

	/**
	 * 
	 * @param inputList
	 * @param outputList
	 * @param timerList
	 * @param functions
	 * @param globalClock
	 */
	public DFRS(List<Variable> inputList, List<Variable> outputList,
				List<Variable> timerList, Map<String, Function> functions,
				Variable globalClock) {

		this.inputList 		= inputList;
		this.outputList 	= outputList;
		this.timerList 		= timerList;
		this.functions 		= functions;
		this.globalClock 	= globalClock;
	}

	/**
	 * @return the inputList
	 */
	public List<Variable> getInputList() {
		return inputList;
	}

	/**
	 * @param inputList the inputList to set
	 */
	public void setInputList(List<Variable> inputList) {
		this.inputList = inputList;
	}

	/**
	 * @return the outputList
	 */
	public List<Variable> getOutputList() {
		return outputList;
	}

	/**
	 * @param outputList the outputList to set
	 */
	public void setOutputList(List<Variable> outputList) {
		this.outputList = outputList;
	}

	/**
	 * @return the timerList
	 */
	public List<Variable> getTimerList() {
		return timerList;
	}

	/**
	 * @param timerList the timerList to set
	 */
	public void setTimerList(List<Variable> timerList) {
		this.timerList = timerList;
	}

	/**
	 * @return the functions
	 */
	public Map<String, Function> getFunctions() {
		return functions;
	}

	/**
	 * @param functions the functions to set
	 */
	public void setFunctions(Map<String, Function> functions) {
		this.functions = functions;
	}

	/**
	 * @return the globalClock
	 */
	public Variable getGlobalClock() {
		return globalClock;
	}

	/**
	 * @param globalClock the globalClock to set
	 */
	public void setGlobalClock(Variable globalClock) {
		this.globalClock = globalClock;
	}

	/**
	 * Null parts print as "null".
	 */
	public String toString() {

		String str = "";

		str += "Input List: " + inputList + "\n";
		str += "Output List: " + outputList + "\n";
		str += "Timer List: " + timerList + "\n";
		str += "Functions: " + functions + "\n";
		str += "Global Time: " + globalClock + "\n";

		return str;
	}

	/**
	 * Input and output variables are copied one by one, so edits to the clone's lists or Variables
	 * stay local. Timers, functions and the global clock are shared with the original.
	 */
	public Object clone() throws CloneNotSupportedException {
		
		List<Variable> input = new ArrayList<Variable>();
		for (Variable v: inputList) {
			input.add((Variable) v.clone());
		}
		
		List<Variable> output = new ArrayList<Variable>();
		for (Variable v: outputList) {
			output.add((Variable) v.clone());
		}
		
		DFRS clone = new DFRS(input, output, timerList, functions, globalClock);
		
		return clone;
	}
}
