package com.branerix.fourglstudio.ui.multipage.icm.table;

import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.core.cache.FourglCache;
import com.branerix.fourglstudio.core.cache.FourglTable;
import com.branerix.fourglstudio.core.model.additional.AdditionalFactory;
import com.branerix.fourglstudio.core.model.additional.ContextMessageType;
import com.branerix.fourglstudio.core.model.additional.ContextMessagesType;
import com.branerix.fourglstudio.core.model.additional.FieldMappingType;
import com.branerix.fourglstudio.core.model.additional.FieldMappingsType;
import com.branerix.fourglstudio.core.model.additional.HookType;
import com.branerix.fourglstudio.core.model.additional.InContextImplementationModel;
import com.branerix.fourglstudio.core.model.additional.KeyType;
import com.branerix.fourglstudio.core.model.additional.MappingType;
import com.branerix.fourglstudio.core.model.additional.MappingsType;
import com.branerix.fourglstudio.core.model.additional.ReferencePathType;
import com.branerix.fourglstudio.core.model.additional.ReferencedTableType;
import com.branerix.fourglstudio.core.model.additional.ReferencedTablesType;
import com.branerix.fourglstudio.core.model.additional.TableType;
import com.branerix.fourglstudio.core.model.additional.impl.AdditionalFactoryImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Helper class for refresh of table model. 
 */
public class TableModelRefreshHelper
{
	/**
	 * The table whose context messages are brought in line with the messages of its referenced
	 * tables.
	 */
	private TableType           table;
	private List<ContextMessageType> toBeAdded = new ArrayList<ContextMessageType>();
	private List<ContextMessageType> toBeDeleted = new ArrayList<ContextMessageType>();
	private IProject            project;
	/**
	 * Version updates are applied only by execute(), so analyze() can be repeated without changing
	 * the model.
	 */
	private Map<ReferencedTableType, Integer> toBeUpdatedVersions = new HashMap<ReferencedTableType, Integer>(); // referenced table, new model version
	
	public TableModelRefreshHelper(TableType table, IProject project)
	{
		this.table   = table;
		this.project = project;
	}
	
	/**
	 * Checks if refresh is needed.
	 * 
	 * @return  true    refresh is needed
	 * @return  false   refresh is not needed
	 */
	public boolean refreshNeeded()
	{
		return toBeAdded.size() > 0 || toBeDeleted.size() > 0 || toBeUpdatedVersions.size() > 0;
	}
	
	/**
	 * Refresh the model
	 * 
	 * @return true  model was refreshed
	 * @return false nothing to do
	 */
	public boolean execute()
	{
		// Setting model versions does not set this flag, so a version-only refresh returns false
		// unless fixMissingTables() changes something.
		boolean changed = false;
		
		// remove table messages for referenced tables
		for (ContextMessageType message : toBeDeleted)
		{
			// The message must still be contained in a ContextMessagesType when this runs.
			ContextMessagesType messageContainer = ((ContextMessagesType) message.eContainer());
			messageContainer.getContextMessage().remove(message);
			changed = true;
		}
		// execute() consumes the analysis; calling it again does nothing but fixMissingTables()
		// until analyze() runs again.
		toBeDeleted.clear();
		
		// add table messages for referenced tables
		for (ContextMessageType message : toBeAdded)
		{
			updateSequenceNumberInMessage(message);
			
			// create context message type is contextMessages are null
            if (table.getContextMessages() == null)
            {
                table.setContextMessages(AdditionalFactory.eINSTANCE.createContextMessagesType());
            }
            
            table.getContextMessages().getContextMessage().add(message);
            changed = true;
		}
		toBeAdded.clear();
		
		// set new model version of referenced table
		for (Map.Entry<ReferencedTableType, Integer> entry : toBeUpdatedVersions.entrySet())
		{
			entry.getKey().setModelVersion(entry.getValue());
		}
		toBeUpdatedVersions.clear();

		// fix missing table references
		changed |= fixMissingTables();
		return changed;
	}
	
	/**
	 * Analyze table and remember mismatches in internal data structure.
	 */
	public void analyze()
	{
		toBeDeleted.clear();
		toBeAdded.clear();
		toBeUpdatedVersions.clear();
		
		// Working list: every matched message is removed from it. Whatever remains at the end
		// (including messages of hidden tables) is deleted; the messages of a table whose model
		// could not be loaded are kept as they are.
		List<ContextMessageType> messagesWithReferencedTable = getMessagesWithReferencedTable();
		ReferencedTablesType referencedTables = table.getReferencedTables();
		if (referencedTables!=null)
		{
			// for each referenced table: compare with messages		
			for (ReferencedTableType referencedTable : referencedTables.getReferencedTable())
			{
				if (referencedTable.isHidden())
				{
					continue;
				}

				InContextImplementationModel referencedTableModel = getReferencedTableModel(referencedTable);
				if (referencedTableModel!=null)
				{
					int savedVersionOfReferencedTable  = referencedTable.getModelVersion();
					int actualVersionOfReferencedTable = referencedTableModel.getModelVersion();
					if (savedVersionOfReferencedTable != actualVersionOfReferencedTable)
					{
						toBeUpdatedVersions.put(referencedTable, actualVersionOfReferencedTable);
					}

					ContextMessagesType referencedContextMessages = referencedTableModel.getTable().getContextMessages();
					if (referencedContextMessages!=null)
					{
						// for each message in the referenced table
						for (ContextMessageType referencedMessage : referencedContextMessages.getContextMessage())
						{
							// for each message in current table, check if there exists a matching message, else add new message from referenced table
							ContextMessageType matchingMessage = findMatchingMessage(referencedMessage, referencedTable, messagesWithReferencedTable);
							if (matchingMessage==null)
							{
								if (referencedMessage.isFinal())
								{
									// a final message is excluded from copying a 2nd time to a table referencing the table
									// of the final message
									continue;
								}
								else
								{
									toBeAdded.add(createMessageFromReferenced(referencedMessage, referencedTable));
								}
							}
							else
							{
								// Removing it means it cannot match a second referenced message
								// and will not be deleted at the end.
								messagesWithReferencedTable.remove(matchingMessage);

								if (referencedMessage.isFinal())
								{
									// A final message must be deleted from every referencing table.
									// It can be used for multiple combination fields with different meanings.
									toBeDeleted.add(matchingMessage);
								}
								else if (savedVersionOfReferencedTable != actualVersionOfReferencedTable)
								{
									if (!matchingMessage.isManuallyChanged())
									{
										// delete and re-add message if
										//  * it has the same sequence number,
										//  * it was not changed manually,
										//  * and the model version has changed
										toBeDeleted.add(matchingMessage);
										// The re-added copy takes over the new mappings and hooks
										// of the referenced message and gets a fresh sequence
										// number in execute().
										toBeAdded.add(createMessageFromReferenced(referencedMessage, referencedTable));
									}
								}
							}
						}
					}
				}
				else
				{
					messagesWithReferencedTable.removeIf(message -> referencedTable.getName().equals(message.getReferencePath().getReferencedTable()));
				}
			}
		}
		// delete messages from referenced table which no longer exist in referenced table
		toBeDeleted.addAll(messagesWithReferencedTable);
	}
	
	/**
	 * Try to find a matching message in 'availableMessages' list of such which has the same
	 * reference path (path, table, sequence number) and refers to a field with the same name.
	 *  
	 * @param referencedMessage
	 * @param referencedTable
	 * @param availableMessages
	 * @return
	 */
	private ContextMessageType findMatchingMessage(ContextMessageType referencedMessage, ReferencedTableType referencedTable, List<ContextMessageType> availableMessages)
	{
		// Label used to skip to the next candidate as soon as one key name has no mapping.
		messageLoop:
		for (ContextMessageType message : availableMessages)
		{
			// compare message id
			if (message.getMessageId().equals(referencedMessage.getMessageId()))
			{
				// compare reference path
				ReferencePathType refPath = message.getReferencePath();
				
				// An unset sequence number counts as 1 on both sides, as in
				// createMessageFromReferenced(), so messages created here match again in the next
				// analysis.
				if (refPath!=null && referencedTable.getName().equals(refPath.getReferencedTable()))
				{
					int seqNrInRefPath = refPath.isSetSequenceNumber() ? refPath.getSequenceNumber() : 1;
					int seqNrInReferencedTable = referencedTable.isSetSequenceNumber() ? referencedTable.getSequenceNumber() : 1;
					
					if (seqNrInRefPath == seqNrInReferencedTable)
					{
						// compare names of mapped fields
						List<KeyType> keyList = refPath.getKey();
						List<FieldMappingType> mappingList = getFieldMappingsFromReferencedTable(referencedTable);							
						// The match needs the same number of keys as mappings, and every key name
						// must be a mapped fieldFrom name; the order does not matter.
						if (mappingList.size() == keyList.size())
						{
							Set<String> fieldNames = new HashSet<String>();
							for (FieldMappingType mapping : mappingList)
							{
								fieldNames.add(mapping.getFieldFrom());
							}
							for (KeyType key : keyList)
							{
								if (!fieldNames.contains(key.getKeyName()))
								{
									continue messageLoop;
								}
							}
							return message;
						}
					}
				}
			}
		}
		return null;
	}

	private List<FieldMappingType> getFieldMappingsFromReferencedTable(ReferencedTableType referencedTable)
	{
		// The first one present is used: where, then refers, then nestedQuery. With none of them
		// the result is an empty, read-only list.
		List<FieldMappingType> mappingList = Collections.emptyList();
		FieldMappingsType fieldMappings = null;
		if (referencedTable.getWhere() != null)
		{
			fieldMappings = referencedTable.getWhere().getFieldMappings();
		}
		else if (referencedTable.getRefers() != null)
		{
			fieldMappings = referencedTable.getRefers().getFieldMappings();
		}
		else if (referencedTable.getNestedQuery() != null)
		{
			fieldMappings = referencedTable.getNestedQuery().getFieldMappings();
		}
		if (fieldMappings!=null)
		{
			mappingList = fieldMappings.getFieldMapping();
		}
		return mappingList;
	}
	
	/**
	 * Set sequence number in the given message for the given table as the biggest sequence number
	 * for all messages with the same business sequence and originating reference table + 1.
	 *   
	 * @param message
	 */
	private void updateSequenceNumberInMessage(ContextMessageType message)
	{
		// Example: existing messages with the same id and originating table have numbers 1 and 3,
		// so the new one gets 4. With no match, or a null originating table, it gets 1.
		int maxSeqNumber = 0;
		ContextMessagesType contextMessages = table.getContextMessages();
		if (contextMessages != null)
		{
			String id = message.getMessageId();
			String originatingTable = message.getTable();
			
			for (ContextMessageType existingMessage : contextMessages.getContextMessage())
			{
				if (existingMessage.getMessageId().equals(id) && (originatingTable!=null) && originatingTable.equals(existingMessage.getTable()))
				{
					int seqNr = existingMessage.getSequenceNumber();
					if (seqNr > maxSeqNumber)
					{
						maxSeqNumber = seqNr;
					}
				}
			}
		}
		message.setSequenceNumber(maxSeqNumber+1);
	}
	
	/**
	 * Create a new message from the message in referenced table, by adding the references to 
	 * referenced table.
	 * 
	 * @param referencedMessage
	 * @param referencedTable
	 * @return
	 */
	private ContextMessageType createMessageFromReferenced(ContextMessageType referencedMessage, ReferencedTableType referencedTable)
	{
		String referencedTableName = referencedTable.getName();
		List<FieldMappingType> mappingList = getFieldMappingsFromReferencedTable(referencedTable);
		
		// Key descriptions are taken from the fields of the current table, because the keys name
		// fields of this table (fieldFrom).
		FourglTable tableDetails = FourglCache.getDefault(project).getTableWithDetails(table.getName());

	    // create new message
		ContextMessageType newMessage = AdditionalFactory.eINSTANCE.createContextMessageType();
	    newMessage.setMessageId(referencedMessage.getMessageId());

	    // clone mappings and default mappings from referenced message
	    newMessage.setMappings(EcoreUtil.copy(referencedMessage.getMappings()));
	    
	    if (newMessage.getMappings() != null)
	    {
	    	for (MappingType mapping : newMessage.getMappings().getMapping())
	    	{
	    		if (mapping.getSource() != null && mapping.getSource().getHook() != null)
	    		{
	    			// Hooks inside the copied mappings are replaced as well, so the new message
	    			// only inherits them.
	    			mapping.getSource().setHook(createInheritedHook(mapping.getSource().getHook()));
	    		}
	    	}
	    }

	    // create inherited hooks from referenced message
	    newMessage.setConditionHook(createInheritedHook(referencedMessage.getConditionHook()));
	    newMessage.setBeforeMappingHook(createInheritedHook(referencedMessage.getBeforeMappingHook()));
	    newMessage.setAfterMappingHook(createInheritedHook(referencedMessage.getAfterMappingHook()));
		
	    // set/compose originating table reference
	    String originatingTable = referencedMessage.getTable();
	    // An empty table means the message is defined in the referenced table itself. Otherwise
	    // the original origin is kept across several levels of references.
	    if ( originatingTable==null || originatingTable.length()==0 )
	    {
	    	// message comes from referenced table
	    	originatingTable = referencedTableName;
	    }
	    
	    // set message table to referenced table:
	    newMessage.setTable(originatingTable);
	    
	    // create reference path
	    ReferencePathType referencedMsgRefPath = referencedMessage.getReferencePath();
	    ReferencePathType newRefPath = AdditionalFactory.eINSTANCE.createReferencePathType();
	    
	    // join refposth of referenced message with path referenced table 
	    if (referencedMsgRefPath!=null)
	    {
	    	// The path of the referenced message is nested inside the new one. A message that
	    	// comes through B from C thus carries the path to C inside the path to B.
	    	newRefPath.setReferencePath(EcoreUtil.copy(referencedMsgRefPath));
	    }
	    newRefPath.setReferencedTable(referencedTableName);
	    
	    // set keys to reference fields from path table 
	    for (FieldMappingType mapping : mappingList)
	    {
	    	KeyType key = AdditionalFactory.eINSTANCE.createKeyType();
	    	String keyName = mapping.getFieldFrom();
	    	String keyDescription = tableDetails.getTableFieldDescription(keyName);
	    	key.setKeyName(keyName);
	    	key.setKeyDescription(keyDescription);
	    	newRefPath.getKey().add(key);
	    }
	    int sequenceNumber = referencedTable.isSetSequenceNumber() ? referencedTable.getSequenceNumber() : 1;
	    newRefPath.setSequenceNumber(sequenceNumber);
	    newMessage.setReferencePath(newRefPath);
	    
	    // return message
	    return newMessage;
	}
	
	private HookType createInheritedHook(HookType referencedHook)
	{
		if (referencedHook==null)
		{
			return null;
		}
		HookType newHook = AdditionalFactoryImpl.eINSTANCE.createHookType();
		// An override in the referenced hook takes precedence over its own inherit, so the new
		// hook inherits the hook that is in effect there.
		newHook.setInherit(referencedHook.getOverride()!=null ? referencedHook.getOverride() : referencedHook.getInherit());
		return newHook;
	}
	
	/**
	 *  Get referenced table model for the given referenced table 
	 *  
	 * @param referencedTable
	 * @return
	 */
	private InContextImplementationModel getReferencedTableModel(ReferencedTableType referencedTable)
	{
		try
		{
			// Any failure, including runtime creation, yields null, and analyze() then leaves the
			// messages of this referenced table unchanged.
			IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(project);
			return bseRuntime.getTableModelData(referencedTable.getName());
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	/**
	 * Get all messages with a reference path (i.e. all messages comming from a referenced table).
	 * @return
	 */
	private List<ContextMessageType> getMessagesWithReferencedTable()
	{
		// A new list, so the removals in analyze() do not touch the model's message list.
		List<ContextMessageType> result = new ArrayList<ContextMessageType>();
		ContextMessagesType contextMessages = table.getContextMessages();
		if (contextMessages != null)
		{
			for (ContextMessageType message : contextMessages.getContextMessage())
			{
				if (message.getReferencePath() != null)
				{
					result.add(message);
				}
			}
		}
		return result;
	}
	
	/**
	 * Fix messages which have no table reference.
	 * 
	 * @return true if at least one message needed to be fixed.
	 */
	private boolean fixMissingTables()
	{
		boolean changed = false;
		ContextMessagesType contextMessages = table.getContextMessages();
		if (contextMessages != null)
		{
			for (ContextMessageType message : contextMessages.getContextMessage())
			{
				String msgTable = message.getTable();
				if (msgTable == null || msgTable.length()==0)
				{
					// The message is treated as defined in this table itself, which always has
					// sequence number 1.
					message.setTable(table.getName());
					message.setSequenceNumber(1);
					changed = true;
				}
			}
		}
		return changed;
	}
}
