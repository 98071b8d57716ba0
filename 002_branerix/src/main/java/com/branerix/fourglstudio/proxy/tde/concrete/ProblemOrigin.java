package com.branerix.fourglstudio.proxy.tde.concrete;

public enum ProblemOrigin {
ActualModelVersion, AdditionalFileName, BFlowTest, BFlowTestScript, ColumnRef, ComponentSource, DefaultCommand, DispFormat, DomainName, DrillbackSession, DrillbackSessionMainTable, DrillbackSessionType, FieldName, FormCommand, FunctionDesc, IncorrectFieldMapping, IndexField, InitialValue, InvalidICModel, LabelDesc, LabelName, LibraryName, MainTableModel, MenuName, MessageName, ModuleRel, QuestionName, ReferencedTableFieldMapping, ReferencedTableName, ReportName, SatSession, SessionName, SyncSession, TIV, TableDelRef, TableFieldRef, TableIndex, TableName, TablePermit, TableUpdRef
}
