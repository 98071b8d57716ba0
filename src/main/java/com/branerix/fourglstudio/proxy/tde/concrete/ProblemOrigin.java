package com.branerix.fourglstudio.proxy.tde.concrete;

/**
 * What a validation problem comes from: the property, row or object of a component (or of an
 * in-context model) that was checked. The editors choose the page to show from it.
 */
public enum ProblemOrigin {
	/** Version of a referenced in-context model is newer than the one used. */
	ActualModelVersion,
	/** Name of an additional file. */
	AdditionalFileName,
	/** A BFlow test (action). */
	BFlowTest,
	/** A BFlow test script. */
	BFlowTestScript,
	/** Domains of a column and of the primary index of its reference table. */
	ColumnRef,
	/** The script of a component. */
	ComponentSource,
	/** Default command of a session. */
	DefaultCommand,
	/** Display format of a domain. */
	DispFormat,
	/** Domain of a column. */
	DomainName,
	/** Drillback session of a table model. */
	DrillbackSession,
	/** Main table of the drillback session. */
	DrillbackSessionMainTable,
	/** Type of the drillback session. */
	DrillbackSessionType,
	/** Values of an enumerated or set domain. */
	EnumValue,
	/** Name of a table field (column). */
	FieldName,
	/** Form command of a session. */
	FormCommand,
	/** Description of a function. */
	FunctionDesc,
	/** Field mapping of a table reference. */
	IncorrectFieldMapping,
	/** Fields of a table index. */
	IndexField,
	/** Initial value of a column. */
	InitialValue,
	/** Content of a referenced in-context model. */
	InvalidICModel,
	/** Description of a label. */
	LabelDesc,
	/** Label (reference) of a component. */
	LabelName,
	/** Library used by a component. */
	LibraryName,
	/** In-context model of the main table of a session model. */
	MainTableModel,
	/** Name of a menu, or a menu choice. */
	MenuName,
	/** Name or text of a message. */
	MessageName,
	/** Libraries linked to a module. */
	ModuleRel,
	/** Object ID of a module. */
	ObjectID,
	/** Name, text or domain of a question. */
	QuestionName,
	/** Field mapping of a referenced table model. */
	ReferencedTableFieldMapping,
	/** Name of a referenced table model. */
	ReferencedTableName,
	/** Name of a report. */
	ReportName,
	/** Satellite session of a session. */
	SatSession,
	/** Name of a session. */
	SessionName,
	/** Source ID of a module. */
	SourceID,
	/** Synchronized child session of a session. */
	SyncSession,
	/** Tools interface version. */
	TIV,
	/** Delete reference message of a table. */
	TableDelRef,
	/** Reference message of a table field. */
	TableFieldRef,
	/** Indices of a table. */
	TableIndex,
	/** Name of a table (or of a referenced table). */
	TableName,
	/** Permission to maintain table definitions. */
	TablePermit,
	/** Update reference message of a table. */
	TableUpdRef
}
