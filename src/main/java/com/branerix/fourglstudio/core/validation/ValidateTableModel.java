/*
 * Checks an InContext table model and collects the results as Problem entries in the inherited
 * m_problems list. The constructor runs the drillback session check, then the referenced table
 * checks, then validateComplete. Each check first removes the problems of its own origins and then
 * adds new ones, so it can be rerun, for the whole model or for one reference, without leaving
 * stale or repeated entries. The drillback check queries the CM store and reads its XML response.
 * The reference checks load each referenced model through the BSE runtime and compare field
 * mappings with table details from FourglCache.
 */
package com.branerix.fourglstudio.core.validation;

import com.branerix.fourglcm.baanscm.CmBrowseComponents;
import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMStore;
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.core.cache.FourglCache;
import com.branerix.fourglstudio.core.cache.FourglTable;
import com.branerix.fourglstudio.core.model.additional.FieldMappingType;
import com.branerix.fourglstudio.core.model.additional.InContextImplementationModel;
import com.branerix.fourglstudio.core.model.additional.ReferencedTableType;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ValidateTableModel extends ValidateTDE implements IValidateTDE {

	/**
	 * validateComplete runs only after both checks have filled m_problems.
	 */
	ValidateTableModel(InContextImplementationModel iciTable) {
		super(iciTable);
		validate(iciTable);
		validateComplete();
	}
	
	private void validate(InContextImplementationModel table) {
		validateDrillbackSession(table);
		validateReferencedTableModels(table);
	}
	
	public void validateDrillbackSession(InContextImplementationModel table) {

		// Clearing comes first, so when no drillback is set the old drillback problems simply
		// disappear.
		removeProblems(ProblemOrigin.DrillbackSession);
		removeProblems(ProblemOrigin.DrillbackSessionType);
		removeProblems(ProblemOrigin.DrillbackSessionMainTable);

		if (table.getTable().getDrillback() != null) {
			// check if valid session has been entered
			
			String sessionName = table.getTable().getDrillback().getSession();
			
			ICMStore cmStore = CMFactory.createCMStore(table.getResource());
		      CmBrowseComponents browseComponents;
			try {
				// A session name shorter than two characters makes substring throw, and the catch
				// below then reports the session as not validatable.
				browseComponents = cmStore.browseComponents(FourglStudioFileExtensions.ComponentFileType.Session.getItemType(),
						sessionName.substring(0, 2), sessionName, 5);
				browseComponents.setDefaultSelectionAndFilter();	
				// These selections put the subType and ControllerTableRelationship name elements
				// into the response that is read below.
				browseComponents.addSelection("subType");
				browseComponents.addSelection("ControllerTableRelationship.name");
				
				Document browseResponse = browseComponents.execute().getResponseMessageDataAreaAsDocument();

				// A null response adds no problem, so the session passes unchecked.
				if (null != browseResponse) {
					NodeList controllerNode = browseResponse.getElementsByTagName("DR_Controller");
					// No DR_Controller element in the response means the named session was not
					// found, and the type and main table checks are skipped.
					if (controllerNode.getLength() == 0) {
						Problem problem = new Problem(ProblemOrigin.DrillbackSession);
						problem.setProblemText(String.format("Unable to find Session %s ", sessionName));
						problem.setSolutionHint("Check the Drillback Session name.");
						m_problems.add(problem);
						
					}
					else {
						// check if session type is Maintain or Display
						String sessionType = browseResponse.getElementsByTagName("subType").item(0).getFirstChild().getNodeValue();
						// Only the first subType element is read, and its text must equal the item
						// index of Maintain or Display. The type and main table checks are
						// independent, so one session can get both problems.
						if (!(FourglstudioEnums.SessionType.Maintain.getItemIndex().equals(sessionType) || FourglstudioEnums.SessionType.Display.getItemIndex().equals(sessionType))) {
							Problem problem = new Problem(ProblemOrigin.DrillbackSessionType);
							problem.setProblemText("Session type must be Maintain or Display");
							problem.setSolutionHint("Select another Drillback Session.");
							m_problems.add(problem);
						}

						// check if main table relationship in session corresponds to current table
						NodeList mainTableNode = browseResponse.getElementsByTagName("ControllerTableRelationship");
						// tableName stays empty when there is no relationship element or no name
						// child, so such a session is reported as not matching unless the current
						// table name is also empty.
						String tableName="";
						if (mainTableNode.getLength() != 0) {
							NodeList tableAttributes = mainTableNode.item(0).getChildNodes();
							for (int i = 0; i < tableAttributes.getLength(); i++) {
								Node tableAttribute = tableAttributes.item(i);
								if ("name".equals(tableAttribute.getNodeName())) {
									tableName = tableAttribute.getFirstChild().getNodeValue();
									break;
								}			
							}
						}
						// The comparison is exact and case-sensitive, so a main table name that
						// differs only in case still adds the mismatch problem.
						if (tableName.equals(table.getTable().getName()))
							;  // it's ok
						else {
							Problem problem = new Problem(ProblemOrigin.DrillbackSessionMainTable);
							problem.setProblemText("Session's main table does not match current table");
							problem.setSolutionHint("Select another Drillback Session.");
							m_problems.add(problem);
						}
					}
				}
				
			} catch (Exception e) {
				// Every failure above is logged and recorded as a Problem. Problems already
				// added before the failure stay in the list.
				Problem problem = new Problem(ProblemOrigin.DrillbackSession);
				problem.setProblemText(String.format("Unable to validate Session %s ", sessionName));
				problem.setSolutionHint("Check the Drillback Session name.");
				m_problems.add(problem);
				FourglstudioCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", 0,
						getClass().getSimpleName() + ": " + e.getMessage(), e));
				
			}
		}
	}
	
	public void validateReferencedTableModels(InContextImplementationModel table) {

		// These removals cover every reference, including hidden ones that the loop below skips,
		// so the problems of a reference that became hidden are dropped.
		removeProblems(ProblemOrigin.ReferencedTableName);
		removeProblems(ProblemOrigin.InvalidICModel);
		removeProblems(ProblemOrigin.ActualModelVersion);
		removeProblems(ProblemOrigin.ReferencedTableFieldMapping);
		// validateReferencedTableModel does not clear this origin itself;
		// validateTableReferenceFieldMapping clears it for one reference at a time.
		removeProblems(ProblemOrigin.IncorrectFieldMapping);
		
		if (table.getTable() != null && table.getTable().getReferencedTables() != null) {
			List<ReferencedTableType> referencedTables = table.getTable().getReferencedTables().getReferencedTable();
			for (ReferencedTableType referencedTable : referencedTables) {
				if (!referencedTable.isHidden()) {
					// The version stored on the reference is passed as the version currently in
					// use.
					validateReferencedTableModel(table, referencedTable, referencedTable.getModelVersion());
				}
			}
		}
	}
	
	/**
	 * Can be called alone to revalidate one reference, since only problems attached to this
	 * reference are removed before checking.
	 */
	public void validateReferencedTableModel(
			InContextImplementationModel table, 
			ReferencedTableType referencedTableType,
			int currentModelVersion) {
		
		String modelName = referencedTableType.getName();

		removeProblems(ProblemOrigin.ReferencedTableName, referencedTableType);
		removeProblems(ProblemOrigin.InvalidICModel, referencedTableType);
		removeProblems(ProblemOrigin.ActualModelVersion, referencedTableType);
		removeProblems(ProblemOrigin.ReferencedTableFieldMapping, referencedTableType);

		if (!referencedTableType.isHidden()) {
			try {
				// The runtime is created for each reference, and the actual model is fetched by
				// the reference's name.
				IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(table.getResource());
				InContextImplementationModel actualModel = bseRuntime.getTableModelData(modelName);
				if (null == actualModel) {
					createMissingReferencedTableModelProblem(modelName, referencedTableType);
				}
				else {
					// Only a strictly newer actual model is a problem: stored version 3 with
					// actual 4 adds it, while actual 3 or 2 does not. The field mappings are
					// checked in either case.
					if (actualModel.getModelVersion()> currentModelVersion) {
						createReferencedTableModelVersionProblem(modelName, referencedTableType);						
					}
					
					validateTableReferenceFieldMapping(table, referencedTableType);
				}
			} catch (Exception e) {
				// Transform and I/O failures mean the model could not be parsed and report the
				// exception message. Any other failure, including one thrown from the field
				// mapping check, is reported as a missing model.
				if ((e instanceof TransformerException) || (e instanceof IOException)) {
					createCannotParseModelProblem(modelName, referencedTableType, e);
				} else
					createMissingReferencedTableModelProblem(modelName, referencedTableType);
				FourglstudioCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", 0,
						getClass().getSimpleName() + ": " + e.getMessage(), e));
			}
		}
	}
	
	public void validateTableReferenceFieldMapping(InContextImplementationModel table, ReferencedTableType referencedTableType) {
		
		// Removes the IncorrectFieldMapping problems of this reference's mappings and of mappings that
		// no longer belong to a reference; those of the other references stay.
		for (Iterator<Problem> it = m_problems.iterator(); it.hasNext();) {
			Problem problem = it.next();
			if (problem.getProblemOrigin() == ProblemOrigin.IncorrectFieldMapping && problem.getProblemObject() instanceof EObject) {
				EObject reference = (EObject) problem.getProblemObject();
				// Three container steps lead from a mapping to its reference: mapping, then field
				// mappings, then refers, where or nested query, then the reference. This is the
				// same path used in isValidTableReferenceFieldMapping, and a chain that ends early
				// yields null.
				for (int level = 0; level < 3 && reference != null; level++)
					reference = reference.eContainer();
				if (reference == null || reference == referencedTableType)
					it.remove();
			}
		}
		// Clears this reference's summary problem, which the mapping checks below may add again.
		removeProblems(ProblemOrigin.ReferencedTableFieldMapping, referencedTableType);
		
		if (!referencedTableType.isHidden()) {
			EList<FieldMappingType> fieldMapping = null;

	        // The first present source wins, in the order refers, where, nested query. A read
	        // table hook is considered only when none of the three has field mappings.
	        if ((referencedTableType.getRefers() != null) && (referencedTableType.getRefers().getFieldMappings() != null)) 
	        	fieldMapping = referencedTableType.getRefers().getFieldMappings().getFieldMapping();
	        else if ((referencedTableType.getWhere() != null) && (referencedTableType.getWhere().getFieldMappings() != null))
	        	fieldMapping = referencedTableType.getWhere().getFieldMappings().getFieldMapping();
	        else if ((referencedTableType.getNestedQuery() != null) && (referencedTableType.getNestedQuery().getFieldMappings() != null))
	        	fieldMapping = referencedTableType.getNestedQuery().getFieldMappings().getFieldMapping();
	        else if ((referencedTableType.getReadTableHook() != null) )
	        	return;  // for a hooked Table Reference the field Mappings are not checked at all, not even for missing field mappings
	        
	        // A reference with no mapping list, an empty one, or no source and no hook at all gets
	        // one summary problem.
	        if (fieldMapping == null || (fieldMapping != null && fieldMapping.size() == 0)) {
	        	createMissingOrIncompleteTableReferenceFieldMappingProblem(referencedTableType.getName(), referencedTableType);
	        } else
	            for (FieldMappingType fieldMappingType : fieldMapping)
	            	isValidTableReferenceFieldMapping(table, fieldMappingType, referencedTableType);
		}
	}
	
	/**
	 * Returns false at the first failed check: an incomplete mapping, a From field missing from
	 * the current table, or a To field missing from the referenced table. Each failure adds an
	 * IncorrectFieldMapping problem on the mapping and a summary problem on the passed reference.
	 * A mapping with no container is not checked and counts as valid.
	 */
	public boolean isValidTableReferenceFieldMapping(InContextImplementationModel table, FieldMappingType fieldMapping, ReferencedTableType referencedTableType) {

		if (fieldMapping.eContainer() != null) {
			// The reference is found by walking three containers up from the mapping. Its name is
			// used in texts and for the To field lookup, while the summary problem is attached to
			// the passed reference.
			ReferencedTableType referencedTable = (ReferencedTableType) fieldMapping.eContainer().eContainer().eContainer();
			
			// Only this mapping's previous problem is removed, so other mappings keep theirs.
			removeProblems(ProblemOrigin.IncorrectFieldMapping, fieldMapping);
			
		    if (isMissingOrIncompleteFieldMapping(fieldMapping)) {
		    	createIncompleteTableReferenceFieldMappingProblem(fieldMapping);
		    	createMissingOrIncompleteTableReferenceFieldMappingProblem(referencedTable.getName(), referencedTableType);
		    	return false;		    	
		    }

		    // A table that FourglCache cannot detail is treated the same as a missing From field.
		    FourglTable tableDetails = FourglCache.getDefault(m_Project).getTableWithDetails(table.getTable().getName());
		    if (tableDetails == null || !tableDetails.getTableFields().containsKey(fieldMapping.getFieldFrom())) {
		    	createTableReferenceFieldMappingFromProblem(table.getTable().getName(), fieldMapping);
		    	createMissingOrIncompleteTableReferenceFieldMappingProblem(referencedTable.getName(), referencedTableType);
		    	return false;		    	
		    }

		    FourglTable refTableDetails = FourglCache.getDefault(m_Project).getTableWithDetails(referencedTable.getName());
		    if (refTableDetails == null || !refTableDetails.getTableFields().containsKey(fieldMapping.getFieldTo())) {
		    	createTableReferenceFieldMappingToProblem(referencedTable.getName(), fieldMapping);
		    	createMissingOrIncompleteTableReferenceFieldMappingProblem(referencedTable.getName(), referencedTableType);
		    	return false;		    	
		    }
		}
	    
	    return true;
	}
	
	private boolean isMissingOrIncompleteFieldMapping(FieldMappingType fieldMappingType) {
		// An empty From or To name counts as incomplete, whichever side it is on.
		return fieldMappingType.getFieldFrom().isEmpty() || fieldMappingType.getFieldTo().isEmpty();
	}

	/**
	 * Each helper attaches the reference or mapping as the problem object, which is what
	 * removeProblems with an object and the container walk above match on.
	 */
	private void createMissingReferencedTableModelProblem(String tableName, ReferencedTableType referencedTableType) {
    	Problem problem = new Problem(ProblemOrigin.ReferencedTableName);
		problem.setProblemText(String.format("Unable to find InContext Model for Referenced Table %s ", tableName));
		problem.setSolutionHint("Check the Referenced Table name.");
		problem.setProblemObject(referencedTableType);
		m_problems.add(problem);
	}

	private void createCannotParseModelProblem(String tableName, ReferencedTableType referencedTableType, Exception e) {
    	Problem problem = new Problem(ProblemOrigin.InvalidICModel);
		// The exception's message is the problem text, so the text depends on the parser's
		// wording.
		problem.setProblemText( e.getMessage());
		problem.setSolutionHint("Check the XML content of the Referenced Table.");
		problem.setProblemObject(referencedTableType);
		m_problems.add(problem);
	}
	
	private void createReferencedTableModelVersionProblem(String tableName, ReferencedTableType referencedTableType) {
    	Problem problem = new Problem(ProblemOrigin.ActualModelVersion);
	    problem.setProblemText(String.format("InContext Model of Table %s is newer than the one currently used; refresh of Context Messages is needed.", tableName));
	    problem.setSolutionHint("Refresh the Context Messages.");
	    problem.setProblemObject(referencedTableType);
	    m_problems.add(problem);
	}

	private void createMissingOrIncompleteTableReferenceFieldMappingProblem(String tableName, ReferencedTableType referencedTableType) {
	    Problem problem = new Problem(ProblemOrigin.ReferencedTableFieldMapping);
	    problem.setProblemText(String.format("Field Mapping is missing or incorrect for Table %s; Update the Table Reference.", tableName));
	    problem.setSolutionHint("Update the Table Reference.");
	    problem.setProblemObject(referencedTableType);
	    m_problems.add(problem);	    				
	}
	
	/**
	 * Attached to the mapping itself, unlike the summary problem, which is attached to the
	 * reference.
	 */
	private void createIncompleteTableReferenceFieldMappingProblem(FieldMappingType fieldMapping) {
		Problem problem = new Problem(ProblemOrigin.IncorrectFieldMapping); 
	    problem.setProblemText("Field Mapping is incomplete. From- and To fields must be filled.");
	    problem.setSolutionHint("From- and To fields must be filled.");
	    problem.setProblemObject(fieldMapping);
	    m_problems.add(problem);	    
	}

	private void createTableReferenceFieldMappingFromProblem(String tableName, FieldMappingType fieldMapping) {
	    Problem problem = new Problem(ProblemOrigin.IncorrectFieldMapping); 
	    problem.setProblemText(String.format("Field Mapping is incorrect. From field %s does not exist in Table %s.", fieldMapping.getFieldFrom(), tableName));
	    problem.setSolutionHint("Enter a correct From field.");
	    problem.setProblemObject(fieldMapping);
	    m_problems.add(problem);	    			
	}
	
	private void createTableReferenceFieldMappingToProblem(String refTableName, FieldMappingType fieldMapping) {
	    Problem problem = new Problem(ProblemOrigin.IncorrectFieldMapping); 
	    problem.setProblemText(String.format("Field Mapping is incorrect. To field %s does not exist in Reference Table %s.", 
	    		fieldMapping.getFieldTo(),refTableName));
	    problem.setSolutionHint("Enter a correct To field.");
	    problem.setProblemObject(fieldMapping);
	    m_problems.add(problem);	    			
	}
}
