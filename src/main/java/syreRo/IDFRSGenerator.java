package syreRo;

import solsaVia.DFRS;

import java.util.Map;

import rfModel.RequirementFrame;

/**
 * 
 * Interface for DFRS generator.
 *
 */
public interface IDFRSGenerator {
	
	/**
	 * @param requirementFrames
	 * @return DFRS
	 * @throws SyreRoException
	 */
	public DFRS generateDFRS(Map<String, RequirementFrame> requirementFrames) throws SyreRoException;
}
