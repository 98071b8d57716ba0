/*
 * Compares the context messages stored in a session model with those of the table model it
 * extends, and brings the session in line with the table. analyze() fills three pending items
 * without touching the session: messages to delete, copies to add, and a new model version.
 * refreshNeeded() reports whether anything is pending. execute() then applies deletions, additions
 * and the version update in that order and clears them. analyze() must therefore run before
 * execute() on the same instance. Each added message is a copy of a table message, marked final,
 * whose hooks only inherit from the table's hooks.
 */
package com.branerix.fourglstudio.ui.multipage.icm.session;

import com.branerix.fourglstudio.core.model.additional.AdditionalFactory;
import com.branerix.fourglstudio.core.model.additional.ContextMessageType;
import com.branerix.fourglstudio.core.model.additional.ContextMessagesType;
import com.branerix.fourglstudio.core.model.additional.HookType;
import com.branerix.fourglstudio.core.model.additional.InContextImplementationModel;
import com.branerix.fourglstudio.core.model.additional.MappingType;
import com.branerix.fourglstudio.core.model.additional.MappingsType;
import com.branerix.fourglstudio.core.model.additional.impl.AdditionalFactoryImpl;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class SessionModelRefreshHelper {

	private InContextImplementationModel sessionModel;
	private InContextImplementationModel tableModel;
	
	/**
	 * Pending work shared between analyze() and execute(): session messages queued for removal,
	 * new messages queued for insertion, and the table's version, which stays null while the saved
	 * version already matches.
	 */
	private List<ContextMessageType> toBeAdded = new ArrayList<ContextMessageType>();
	private List<ContextMessageType> toBeDeleted = new ArrayList<ContextMessageType>();
	private Integer toBeUpdatedVersion;
	
	public SessionModelRefreshHelper(InContextImplementationModel sessionModel, InContextImplementationModel tableModel) {
		this.sessionModel = sessionModel;
		this.tableModel = tableModel;
	}
	
	/**
	 * True only while analyze() has left work pending; false on a new instance and after
	 * execute().
	 */
	public boolean refreshNeeded() {
		return toBeAdded.size() > 0
				|| toBeDeleted.size() > 0
				|| toBeUpdatedVersion != null;
	}
	
	/**
	 * Returns true if at least one change was applied. Deletions run before additions, so a
	 * replaced message is removed before its fresh copy is appended.
	 */
	public boolean execute() {
		boolean changed = false;
		
		for (ContextMessageType message : toBeDeleted) {
			// Each message is removed from the container that holds it, found through eContainer.
			// For messages collected by getMessagesWithTable, that container is the session's
			// context messages.
			ContextMessagesType messageContainer = (ContextMessagesType)message.eContainer();
			messageContainer.getContextMessage().remove(message);
			changed = true;
		}
		toBeDeleted.clear();
		
		for (ContextMessageType message : toBeAdded) {
			// The session's message container is created only on the first addition, so a session
			// without messages gains one only when something is added.
			if (sessionModel.getSession().getContextMessages() == null) {
				sessionModel.getSession().setContextMessages(AdditionalFactory.eINSTANCE.createContextMessagesType());
			}
			sessionModel.getSession().getContextMessages().getContextMessage().add(message);
			changed = true;
		}
		toBeAdded.clear();
		
		if (toBeUpdatedVersion != null) {
			sessionModel.getSession().getTableExtends().setModelVersion(toBeUpdatedVersion);
			changed = true;
		}
		// Cleared on every call, so a second execute() without a new analyze() changes nothing.
		toBeUpdatedVersion = null;
		
		return changed;
	}
	
	public void analyze() {
		// Pending work is reset first, so repeated calls do not accumulate entries.
		toBeDeleted.clear();
		toBeAdded.clear();
		toBeUpdatedVersion = null;
		
		// Candidates for deletion: every session message that names a table. Each one matched
		// below is taken out of this list, and whatever is left is deleted at the end.
		List<ContextMessageType> messagesWithTable = getMessagesWithTable();
		
		if (tableModel != null) {
			int savedVersionOfTableExtends = sessionModel.getSession().getTableExtends().getModelVersion();
			int actualVersionOfTableExtends = tableModel.getModelVersion();
			// Example: a saved version of 3 against an actual version of 4 schedules version 4 and
			// also triggers the replacement of matched messages below.
			if (savedVersionOfTableExtends != actualVersionOfTableExtends) {
				toBeUpdatedVersion = actualVersionOfTableExtends;
			}
			
			ContextMessagesType tableContextMessages = tableModel.getTable().getContextMessages();
			if (tableContextMessages != null) {
				for (ContextMessageType tableContextMessage : tableContextMessages.getContextMessage()) {
					ContextMessageType matchingMessage = findMatchingMessage(tableContextMessage, messagesWithTable);
					if (matchingMessage == null) {
						// A hidden table message without a session counterpart is not brought into
						// the session.
						if (!tableContextMessage.isHidden()) {
							toBeAdded.add(copyContextMessageFromTable(tableContextMessage, null));
						}
					} else {
						// Removing the match keeps it from being deleted as a leftover and from
						// matching a second table message.
						messagesWithTable.remove(matchingMessage);
						if (tableContextMessage.isHidden()) {
							toBeDeleted.add(matchingMessage);
						} else if (savedVersionOfTableExtends != actualVersionOfTableExtends) {
							toBeDeleted.add(matchingMessage);
							toBeAdded.add(copyContextMessageFromTable(tableContextMessage, matchingMessage));
						}
					}
				}
			}
		} else if (sessionModel.getSession().getTableExtends() != null) {
			// The model of the extended table could not be loaded: its messages stay as they are.
			messagesWithTable.clear();
		}
		
		// Leftovers are session messages that name a table but match none of the table's messages.
		// When no table model is loaded and the session has no table extends, every message that
		// names a table ends up here.
		toBeDeleted.addAll(messagesWithTable);
	}
	
	/**
	 * A match needs an equal message id, table and sequence number. The first match in list order
	 * is returned, or null when there is none.
	 */
	private ContextMessageType findMatchingMessage(ContextMessageType tableContextMessage, List<ContextMessageType> availableMessages) {
		for (ContextMessageType message : availableMessages) {
			if (message.getMessageId().equals(tableContextMessage.getMessageId())
					&& message.getTable().equals(tableContextMessage.getTable())
					&& message.getSequenceNumber() == tableContextMessage.getSequenceNumber()) {
				return message;
			}
		}
		return null;
	}

	private ContextMessageType copyContextMessageFromTable(ContextMessageType tableContextMessage, ContextMessageType sessionContextMessage ) {
		ContextMessageType newMessage = EcoreUtil.copy(tableContextMessage);
		
		// New messages start visible, while replacements keep the visibility the user set in the
		// session.
		if (sessionContextMessage == null) {
			newMessage.setHidden(false);
		} else {
			newMessage.setHidden(sessionContextMessage.isHidden());
		}
		newMessage.setFinal(true);
		// Hooks are not copied as they stand. Each becomes a new hook that only inherits from the
		// table's hook, and a missing hook stays null.
		newMessage.setConditionHook(createInheritedHook(tableContextMessage.getConditionHook()));
		newMessage.setBeforeMappingHook(createInheritedHook(tableContextMessage.getBeforeMappingHook()));
		newMessage.setAfterMappingHook(createInheritedHook(tableContextMessage.getAfterMappingHook()));
		
		MappingsType mappings = newMessage.getMappings();
		if (mappings != null && mappings.getMapping() != null) {
			for (MappingType mapping : mappings.getMapping()) {
				// Mapping source hooks get the same treatment, and mappings without a source or
				// hook are skipped.
				if (mapping.getSource() != null && mapping.getSource().getHook() != null) {
					mapping.getSource().setHook(createInheritedHook(mapping.getSource().getHook()));
				}
			}
		}
		
		return newMessage;
	}

	private HookType createInheritedHook(HookType referencedHook) {
		if (referencedHook == null) {
			return null;
		}
		HookType newHook = AdditionalFactoryImpl.eINSTANCE.createHookType();
		// The inherit target is the referenced hook's override when one is set, otherwise its own
		// inherit. For example, a hook with override "X" yields a new hook that inherits "X".
		newHook.setInherit(referencedHook.getOverride() != null ? referencedHook.getOverride() : referencedHook.getInherit());
		return newHook;
	}

	/**
	 * Messages without a table are never collected, so analyze() never deletes or replaces them.
	 */
	private List<ContextMessageType> getMessagesWithTable() {
		List<ContextMessageType> result = new ArrayList<ContextMessageType>();
		ContextMessagesType contextMessages = sessionModel.getSession().getContextMessages();
		if (contextMessages != null) {
			for (ContextMessageType message : contextMessages.getContextMessage()) {
				if (message.getTable() != null) {
					result.add(message);
				}
			}
		}
		return result;
	}
}
