/*
 * Checks a table definition and records each finding as a Problem in m_problems, tagged with a
 * ProblemOrigin and, for findings about one column or index, that item's position in its list. The
 * constructor runs the full pass once through validate(), which calls the name, permission,
 * column, domain, interface-version, source, integration, index and reference-message checks in a
 * fixed order, and then calls validateComplete(). The public check methods can also be called one
 * at a time, and most begin by calling removeProblems for their own origin. Lookups go to the
 * component store, the runtime permission service and an optional RelatedComponents label cache.
 */
package com.branerix.fourglstudio.core.validation;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMComponent;
import com.branerix.fourglcm.core.provider.ICMStore;
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.core.cache.RelatedComponents;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.concrete.Column;
import com.branerix.fourglstudio.proxy.tde.concrete.ColumnRelationship;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Table;
import com.branerix.fourglstudio.proxy.tde.concrete.Index;
import com.branerix.fourglstudio.proxy.tde.concrete.IndexColumn;
import com.branerix.fourglstudio.proxy.tde.concrete.ModuleRelationship;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;
import com.branerix.fourglstudio.proxy.tde.concrete.TableMessage;
import com.branerix.fourglstudio.proxy.tde.concrete.datatype;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class ValidateTable extends ValidateTDE implements IValidateTDE
{
    /**
     * Table definition under check; every check reads its name, columns, indices, module and
     * messages from here.
     */
    private DR_Table m_table;

    /**
     * Label cache used by validateLabel; it may be null, and then only the label's package prefix
     * is checked, not whether the label exists.
     */
    private RelatedComponents relatedComponents;
    
    /**
     * Keys passed to getTableMessage to fetch the update and delete reference messages checked at
     * the end of validate().
     */
    private static final String REF_DELETE = "delete"; //$NON-NLS-1$
    
    private static final String REF_UPDATE = "update"; //$NON-NLS-1$

    /**
     * Constructor
     * 
     * @param tdeTable
     *            TDE file
     * @throws CoreException 
     */
    ValidateTable(DR_Table tdeTable, RelatedComponents relatedComponents) throws CoreException
    {
        super(tdeTable);
        // Both fields are assigned before validate(), which reads them.
        m_table = tdeTable;
        this.relatedComponents = relatedComponents;
    	
        // A CoreException from any check leaves the constructor, so the caller gets no validator
        // for this table.
        validate();
        validateComplete();
    }

    private void validate() throws CoreException
    {
        // Expects a non-null name, since validateName calls equalsIgnoreCase on it; the null test
        // below applies only to the package-permission check.
        validateName(m_table.name);
        
        // The package code is the first two characters, so tdabc is checked against package td,
        // and a one-character name skips the permission check.
        if ((null != m_table.name) && (m_table.name.length() > 1))
        {
            validateTableDefinitionPermission(m_table.name.substring(0, 2));
        }
        
        // Columns are validated before the domains
        validateColumns();
        
        // Domains are checked without reading the backend
        validateDomains(false);

        validateTIV();

        validateSourceExist(m_table);
        
        validateModuleRelationships();

        validateIndices();
        
        // Each reference message is checked only when the table has a message entry for that key
        // whose message is non-null; otherwise no update or delete reference check runs in this
        // pass.
        TableMessage l_tbMessage = m_table
                .getTableMessage(REF_UPDATE);
        if (null != l_tbMessage && null != l_tbMessage.getMessage()) {
			updateRefMessageExists(m_table.getTableMessage(REF_UPDATE).message);
        }

        l_tbMessage = m_table
                .getTableMessage(REF_DELETE);
        if (null != l_tbMessage && null != l_tbMessage.getMessage()) {
			deleteRefMessageExists(m_table.getTableMessage(REF_DELETE).message);
        }
    }

    /**
     * Validates table definition permission for package
     * 
     * @throws CoreException 
     */
    public void validateTableDefinitionPermission(String packageCode) throws CoreException
    {
        removeProblems(ProblemOrigin.TablePermit);

        // The runtime is created outside the try block, so a failure while creating it propagates
        // to the caller; only failures of the permission query itself are caught below.
        IBseRuntime l_runtime = BseRuntimeFactory.createBseRuntime(m_Project);
        
        try
        {
            if (!l_runtime.hasTableEditPermission(packageCode))
            {
                Problem problem = new Problem(ProblemOrigin.TablePermit);
                // Missing permission is recorded as a warning, not an error.
                problem.setProblemType(FourglstudioEnums.MessageType.warning);
                problem.setProblemText("You have no permission to maintain Table Definitions for package " +
                                         packageCode);
                problem.setSolutionHint("Contact your database administrator about permissions.");
                m_problems.add(problem);
            }
        }
        catch (Exception e)
        {
			// Any exception from the permission query is logged to the plugin log and no problem
			// is recorded, so the table is not flagged for permission in that case.
			IStatus status = new Status(IStatus.ERROR,
					"com.branerix.fourglstudio.core.validation", IStatus.ERROR, //$NON-NLS-1$
					"Unable to define Table Definition permission.", e);//$NON-NLS-1$
			FourglstudioCorePlugin.log(status);
        }
    }

    /**
     * Validate if the table name is valid
     */
    public void validateName(String name)
    {
        removeProblems(ProblemOrigin.TableName);

        // Only an exactly empty name is reported; a name made of spaces passes.
        if (name.equalsIgnoreCase(""))
        {
            Problem problem = new Problem(ProblemOrigin.TableName);
			problem.setProblemText(Messages.getString("ValidateTable.nameMandatory")); //$NON-NLS-1$
			problem.setSolutionHint(Messages.getString("ValidateTable.nameHint")); //$NON-NLS-1$
            m_problems.add(problem);
        }
    }

    /**
     * Validates the tools interface version associated with the DAL module
     * @throws CoreException 
     */
    public void validateTIV() throws CoreException
    {
        // The interface version is checked only when a module is attached and its DAL type,
        // compared ignoring case, is not the None item; tables without a module or with DAL type
        // None skip this check.
        if ((m_table.DR_Module != null) && !m_table.getDR_Module().getDalType().equalsIgnoreCase(FourglstudioEnums.DalType.None.getItemName()))
        {
        	validateTIV(m_table.DR_Module.getToolsInterfaceVersion(), m_table.DR_Module.getName());
        }  
    }

    /**
     * Validates all table indices -> table has at least one index defined -
     * index has at least one index field
     */
    public void validateIndices()
    {
        removeProblems(ProblemOrigin.TableIndex);
        removeProblems(ProblemOrigin.IndexField);

        // A null index list records nothing, and an empty list gives one TableIndex problem;
        // otherwise each index without columns is reported by its position, so indices [A with two
        // columns, B with none] add one IndexField problem with index 1.
        if ((null != m_table.getIndex()) && (m_table.getIndex().size() == 0))
        {
            createTableIndexProblem();
        }
        else if (null != m_table.getIndex())
        {
            List<Index> indices = m_table.getIndex();

            for (int i = 0; i < indices.size(); i++)
            {
                Index idx = indices.get(i);

                if ((null == idx.getIndexColumn()) || (idx.getIndexColumn().size() < 1))
                {
                    createIndexFieldProblem(i, idx);
                }
            }
        }

    }

    private void createTableIndexProblem()
    {
        Problem problem = new Problem(ProblemOrigin.TableIndex);
        // Always recorded at position 0, because this problem concerns the whole table rather than
        // one index.
        problem.setProblemIndex(0);
        problem.setProblemText("No Table Index defined for table " +
                                 m_table.getName());
        problem.setSolutionHint("Create at least one Index for this table.");
        m_problems.add(problem);
    }

    private void createIndexFieldProblem(int index, Index idx)
    {
        Problem problem = new Problem(ProblemOrigin.IndexField);
        // The index is the position in the table's index list, taken from the loop counter in
        // validateIndices.
        problem.setProblemIndex(index);
        problem.setProblemText("No Index Fields defined for index " +
                                 idx.getName());
        problem.setSolutionHint("Check Index fields for this Index.");
        m_problems.add(problem);
    }


    /**
     * Validates all integrations for the table
     */
    public void validateModuleRelationships()
    {
        removeProblems(ProblemOrigin.ModuleRel);
        if (null != m_table.DR_Module) 
        {
            validateModuleRelationships(m_table.DR_Module);
        }
    }
    
	@Override
	public String validateModuleRelationship(ModuleRelationship modRel, int row) {
		// When the table has no module, nothing is checked and null is returned instead of the
		// inherited result.
		removeProblems(ProblemOrigin.ModuleRel);
		if (null != m_table.getDR_Module())
			return super.validateModuleRelationship(modRel, row);
		return null;
	}


    /**
     * Validates all duplicate modules
     */
    public void validateDuplicateModuleRelationships()
    {
        removeProblems(ProblemOrigin.ModuleRel);
        if (null != m_table.DR_Module)
        {
        	removeProblems(ProblemOrigin.ModuleRel);
        	validateDuplicate(m_table.DR_Module);
        }   

    }

    /**
     * Validates all columns
     */
    public void validateColumns()
    {
        // Only FieldName problems are cleared here; each column also goes through validateLabel,
        // and domain problems are left to validateDomains.
        removeProblems(ProblemOrigin.FieldName);

        if (null != m_table.getColumn())
        {
            List<Column> columns = m_table.getColumn();

            Iterator it = columns.listIterator();
            // Position of the current column in the list; it becomes the problem index of every
            // problem raised for that column.
            int index = 0;

            while (it.hasNext())
            {
                Column column = (Column) it.next();
                
                // The checks below are independent of each other, so one column can collect
                // several FieldName problems, for example a duplicate name that also starts with
                // an uppercase letter.
                if (column.getName().trim().equalsIgnoreCase("p.01"))
                {
                    Problem problem = new Problem(ProblemOrigin.FieldName);
                    problem.setProblemIndex(index);
                    problem.setProblemText("Invalid field name " +
                            column.getName());
                    problem.setSolutionHint("Check column names of this table.");
                    m_problems.add(problem);
                }

                // The first character must be an ASCII lowercase letter a to z: amount passes,
                // while Amount and _id fail; an empty name is reported here as well.
                if ((column.getName().length() == 0) ||
                        !column.getName().substring(0, 1).matches("[a-z]"))
                    {
                        Problem problem = new Problem(ProblemOrigin.FieldName);
                        problem.setProblemIndex(index);
                        problem.setProblemText("Invalid field name " +
                                column.getName() + ", Field name should start with a lowercase character.");
                        problem.setSolutionHint("Field name should start with a lowercase character.");
                        m_problems.add(problem);
                    }
                
                // The reserved prefix is matched ignoring case, so both cdf_x and CDF_x are
                // reported; names shorter than four characters cannot match.
                if ((column.getName().length() >= 4) &&
                ( column.getName().substring(0, 4).equalsIgnoreCase("cdf_") ))
                {
                    Problem problem = new Problem(ProblemOrigin.FieldName);
                    problem.setProblemIndex(index);
                    problem.setProblemText("Invalid field name " +
                            column.getName() + ", Prefix 'cdf_' reserved for customer-defined fields.");
                    problem.setSolutionHint("Prefix 'cdf_' reserved for customer-defined fields.");
                    m_problems.add(problem);
                }
                
                // Each column is compared against the whole list, so both columns of a duplicate
                // pair are reported, each at its own index.
                validateDuplicateColumn(index, column.getName());

                validateLabel(index, column.getDescriptionReference());

                index++;
            }

        }
    }

    public void validateDomains(boolean readBackend)
    {
        removeProblems(ProblemOrigin.DomainName);
        removeProblems(ProblemOrigin.InitialValue);

        if (null != m_table.getColumn())
        {
            List<Column> columns = m_table.getColumn();

            Iterator it = columns.listIterator();
            int index = 0;

            while (it.hasNext())
            {
                Column column = (Column) it.next();

                // Uses the same position counter as validateColumns, so domain and initial-value
                // problem indices line up with the column rows.
                validateDomain(index, column, readBackend);

                index++;
            }

        }
    }

    public void validateDuplicateColumn(int index, String columnName)
    {
        // The column itself is always counted once, so a second match means another column shares
        // the name.
        int counter = 0;
        List<Column> columns = m_table.getColumn();

        Iterator it = columns.listIterator();

        // Scanning stops at the second match, and names are compared ignoring case, so cust and
        // CUST are duplicates; a name used three times still yields one problem per call.
        while (it.hasNext() && counter < 2)
        {
            Column column = (Column) it.next();

            if (column.getName().equalsIgnoreCase(columnName))
            {
                counter++;
            }

        }

        if (counter > 1)
        {
            Problem problem = new Problem(ProblemOrigin.FieldName);
            problem.setProblemIndex(index);
            problem.setProblemText("Duplicate field " +
                                    columnName);
            problem.setSolutionHint("Check column names of this table.");
            m_problems.add(problem);
        }

    }

    public void validateDomain(int index, Column column, boolean readBackend)
    {
        removeProblems(ProblemOrigin.DomainName, index);
        removeProblems(ProblemOrigin.InitialValue, index);

        // Combined columns get no domain or initial-value problem from this method.
        if (!column.getIsCombined())
        {
            datatype colDataType = column.getDataType();
                // Domain names are compared case insensitive
                if ((null != colDataType) && (!column.getDataType().getName().trim().equalsIgnoreCase("")))
                {
                	String domainName = column.getDataType().getName();
                	// With readBackend false any non-blank name counts as existing, so during the
                	// constructor pass this branch is never taken and only the backend read can
                	// report a missing domain.
                	if (!domainExists(domainName, readBackend))
                    {
                        Problem problem = new Problem(ProblemOrigin.DomainName);
                        problem.setProblemIndex(index);
                        problem.setProblemText("Domain " + domainName + " for column " + column.getName() + " does not exist.");
                        problem.setSolutionHint("Check domain for column " + column.getName());
                        m_problems.add(problem);
                    }
                	else if ( !hasEnumInitialValue(column) )
                	{
                		Problem problem = new Problem(ProblemOrigin.InitialValue);
                		problem.setProblemIndex(index);
						// An empty enumerated default is a warning, not an error.
						problem.setProblemType(FourglstudioEnums.MessageType.warning);
						problem.setProblemText("Default value for column " + column.getName() + " is empty.");
						problem.setSolutionHint("Enter an initial value for column " + column.getName());
						m_problems.add(problem);
                	}
                }
                else // No domain given
                {
                    Problem problem = new Problem(ProblemOrigin.DomainName);
                    problem.setProblemIndex(index);
                    problem.setProblemText("Domain is mandatory for field " + 
                                             column.getName());
                                             problem.setSolutionHint("Enter a valid Domain for this field.");
                    m_problems.add(problem);
                }
        }
    }

    /**
	 * Checks if enumerated field should have a default value.
	 * 
	 */
	private boolean hasEnumInitialValue(Column column) {
		// Starts true, so every column whose type is not enumerated passes.
		boolean hasInitVal = true;
		// An enumerated type is recognised by comparing the native type with the Enumerated item
		// index, ignoring case; only then is the default value read, and a default that is empty
		// after trimming fails the check.
		if (column.getDataType().getNativeType()
				.equalsIgnoreCase(FourglstudioEnums.DataType.Enumerated.getItemIndex()))
			if (column.getDefaultValue().trim().equalsIgnoreCase("")) //$NON-NLS-1$
				hasInitVal = false;
		return hasInitVal;
	}

	/**
     * Checks if a (reference) Table exists.
     */
    public String validateTable(String tableName)
    {
        // Uses the same TableName origin as validateName, so problems from both checks share that
        // origin.
        removeProblems(ProblemOrigin.TableName);
        String tableDescription = null;
        ICMStore cmStore = CMFactory.createCMStore(m_Project);
        // A null description from the component store means the table was not found, and that null
        // is also what the caller receives.
        tableDescription = cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Table, tableName);

        if (tableDescription == null)
        {
            createTableProblem(tableName);
        }

        return tableDescription;
    }

    /**
     * Checks if the Reference Message (for an Update) exists.
     */
    public String updateRefMessageExists(String refMessageName)
    {
        // Stays null when the name is empty, when the package prefix differs, or when the store
        // has no such message.
        String messageDescr = null;
        removeProblems(ProblemOrigin.TableUpdRef);

        // An empty name means there is no reference message and records no problem.
        if (!refMessageName.equalsIgnoreCase(""))
        {

            // The message must share the table's two-character package prefix, ignoring case.
            // Table "tdabc" with message "TDxyz" passes, while a one-character message name is
            // reported as an invalid package, as is any message when the table name has fewer
            // than two characters.
            if ((refMessageName.length() > 1) && (m_table.name.length() > 1) &&
                (refMessageName.substring(0, 2).equalsIgnoreCase(m_table.name.substring(0, 2))))
            {
                ICMStore cmStore = CMFactory.createCMStore(m_Project);
                messageDescr = cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Message, refMessageName);

                if (messageDescr == null)
                {
                    Problem problem = new Problem(ProblemOrigin.TableUpdRef);
                    // A missing message gets no solution hint; only a package mismatch does.
                    problem.setProblemText("Update Reference Message does not exist");
                    m_problems.add(problem);
                }
            }
            else
            {
                Problem problem = new Problem(ProblemOrigin.TableUpdRef);
                problem.setProblemText("Invalid package code for Message " +
                                       refMessageName);
                problem.setSolutionHint("Check the package of this component with the package of the Message");
                m_problems.add(problem);
            }
        }

        return messageDescr;
    }

    /**
     * Checks if the Reference Message (for a Delete) exists.
     */
    public String deleteRefMessageExists(String refMessageName)
    {
        String messageDescr = null;
        removeProblems(ProblemOrigin.TableDelRef);

        if (!refMessageName.equalsIgnoreCase(""))
        {

            // Same two-character package-prefix rule as for update messages, but the problem is
            // recorded under TableDelRef.
            if ((refMessageName.length() > 1) && (m_table.name.length() > 1) &&
                (refMessageName.substring(0, 2).equalsIgnoreCase(m_table.name.substring(0, 2))))
            {
                ICMStore cmStore = CMFactory.createCMStore(m_Project);
                messageDescr = cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Message, refMessageName);

                if (messageDescr == null)
                {
                    Problem problem = new Problem(ProblemOrigin.TableDelRef);
                    problem.setProblemText("Delete Reference Message does not exist");
                    m_problems.add(problem);
                }
            }
            else
            {
                Problem problem = new Problem(ProblemOrigin.TableDelRef);
                problem.setProblemText("Invalid package code for Message " +
                                       refMessageName);
                problem.setSolutionHint("Check the package of this component with the package of the Message");
                m_problems.add(problem);
            }
        }

        return messageDescr;
    }

    /**
     * Checks if the Reference Message (for a field of a table) exists.
     */
    public String tableFieldRefMessageExists(int index, String refMessageName)
    {
        String messageDescr = null;
        removeProblems(ProblemOrigin.TableFieldRef, index);

        // Unlike the update and delete reference checks, a field reference message is looked up
        // without any package-prefix test.
        if (!refMessageName.equalsIgnoreCase(""))
        {
            ICMStore cmStore = CMFactory.createCMStore(m_Project);
            messageDescr = cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Message, refMessageName);

            if (messageDescr == null)
            {
                Problem problem = new Problem(ProblemOrigin.TableFieldRef);
                problem.setProblemIndex(index);
                problem.setProblemText("Table Field Reference Message does not exist");
                m_problems.add(problem);
            }

        }

        return messageDescr;
    }

    /**
     * Checks that the domains of a column match the primary index of its
     * reference table.
     */
    public DR_Table validateReferenceTable(int index, Column column)
    {
        removeProblems(ProblemOrigin.ColumnRef, index);

        DR_Table refTable = null;

        // Domain names for this column: one per related part column when it has column
        // relationships, otherwise its own domain.
        List<String> columnDomainNames = getColumnDomainNames(m_table, column);
        List<String> indexDomainNames = new ArrayList<String>();

        // Columns without a table relationship are not checked, and null is returned.
        if (null != m_table.getTableRelationship(column))
        {
            String refTableName = m_table.getTableRelationship(column).getName();

            refTable = getTableData(refTableName);

            // Only the reference table's index named 1 is compared; when the table cannot be
            // loaded or has no such index, the list stays empty, so the domains match only if the
            // column side is empty too.
            if ((null != refTable) && (null != refTable.getIndex("1")))
            {
                List<IndexColumn> columns = refTable.getIndex("1").getIndexColumn();
                Iterator<IndexColumn> it = columns.listIterator();

                while (it.hasNext())
                {
                    IndexColumn idxColumn = it.next();

                    Column refColumn = refTable.getColumn(idxColumn.getColumn());

                    // Each index column adds its own domain list in index order, so a composite
                    // key is compared position by position with the parts of a combined column.
                    indexDomainNames.addAll(getColumnDomainNames(refTable, refColumn));
                }
            }

            // Example: parts with domains [cust, date] match index columns with [CUST, date ] but
            // not [date, cust], because order matters.
            if (!domainsDoMatch(columnDomainNames, indexDomainNames))
            {
                Problem problem = new Problem(ProblemOrigin.ColumnRef);
                problem.setProblemText("Domain of column " +
                                        column.getName() +
                                        " does not match with reference table.");
                problem.setProblemIndex(index);
                m_problems.add(problem);
            }

        }

        // Returned whether or not the domains matched; null when there is no relationship or the
        // table could not be loaded.
        return refTable;
    }

    private List<String> getColumnDomainNames(DR_Table table, Column column)
    {
        List<String> colDomainNames = new ArrayList<String>();

        // A column with column relationships is treated as combined: each related column is looked
        // up in the given table and its domain is added in relationship order.
        if ((null != column.getColumnRelationship()) && (column.getColumnRelationship().size() > 0))
        {

            for (int i = 0; i < column.getColumnRelationship().size(); i++)
            {
                Column childColumn = table.getColumn(column.getColumnRelationship().get(i).getColumn());

                colDomainNames.add(childColumn.getDataType().getName());
            }
        }
        else if (column.getDataType() != null)
        {
            colDomainNames.add(column.getDataType().getName());
        }

        return colDomainNames;
    }

    private boolean domainsDoMatch(List<String> columnDomainNames, List<String> indexDomainNames)
    {
        boolean matching = true;

        // Lists of different sizes never match; two empty lists do match.
        if (columnDomainNames.size() == indexDomainNames.size())
        {
            for (int i = 0; (i < columnDomainNames.size()) && matching; i++)
            {
                // Names are trimmed and compared ignoring case, so amt with a trailing space
                // equals AMT; the loop stops at the first mismatch.
                if (columnDomainNames.get(i).trim().equalsIgnoreCase(indexDomainNames.get(i).trim()))
                {
                    matching = true;
                }
                else
                {
                    matching = false;
                }
            }
        }
        else
        {
            matching = false;
        }

        return matching;
    }

    /**
     * Checks if a Label exists.
     */
    public String validateLabel(int index, String labelName)
    {
        removeProblems(ProblemOrigin.LabelName, index);
        
        // Package codes are the first two characters, and a name shorter than two characters gives
        // null and skips the package test; for example, table tdabc with label glx is rejected for
        // using a package other than td.
        String packageCode = m_table.name.length() > 1 ? m_table.name.substring(0, 2) : null;
        String labelPackage = labelName.length() > 1 ? labelName.substring(0, 2) : null;
        
        if (labelPackage != null && packageCode != null && !packageCode.equalsIgnoreCase(labelPackage))
        {
			Problem problem = new Problem(ProblemOrigin.LabelName);
			problem.setProblemText(String.format("Not allowed to use a label from a package other than '%s'.", packageCode));
			problem.setSolutionHint(String.format("Change the package code into '%s'.", packageCode));
			problem.setProblemIndex(index);
			m_problems.add(problem);
            // A package mismatch returns null at once, without looking up the label.
            return null;
        }
        else 
        {
            String labelDescription = null;

            // Existence is checked only for a non-empty name and when a RelatedComponents cache
            // was given; without a cache the description stays null and no problem is raised.
            if (!labelName.equalsIgnoreCase("") && ( relatedComponents != null ))
            {
                labelDescription = relatedComponents.getRelatedLabel(labelName);
                

                if (labelDescription == null)
                {
                    Problem problem = new Problem(ProblemOrigin.LabelName);
                    problem.setProblemText("Label does not exist");
                    problem.setProblemIndex(index);
                    m_problems.add(problem);
                }
            }

            return labelDescription;
        }     
    }

    /**
     * Checks if a Domain exists.
     * 
     * @param readBackend If set to true read the component from backend, become more reliable but should slow down the process 
     */
    private boolean domainExists(String domainName, boolean readBackend)
    {
    	boolean domainExist = false;
    	// A blank name never exists; without a backend read any non-blank name is accepted, and
    	// with one the component store decides.
    	if (!readBackend && !domainName.trim().equalsIgnoreCase("")) {
    		domainExist = true;
    	} 
    	if (readBackend && !domainName.trim().equalsIgnoreCase("") )
    	{
    		ICMStore cmStore = CMFactory.createCMStore(m_Project);
    		return cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Domain, domainName, false);
    	}
        return domainExist;
    }
    
    private DR_Table getTableData(String tableName)
    {
        DR_Table tableProperties = null;
        ICMComponent cmComponent = CMFactory.createCMComponent(m_Project);
        try {
        	// The cast is inside the try block, so a failed load or a component of another class
        	// is logged and null is returned.
        	tableProperties = (DR_Table) cmComponent.copyToMemory(tableName, "table", true); //$NON-NLS-1$
        } catch (Exception e) {
			// Log that the table properties cannot be retrieved.
        	IStatus status = new Status(IStatus.ERROR,
    				"com.branerix.fourglstudio.internal.ui", IStatus.ERROR, //$NON-NLS-1$
    				"Unable to retrieve TDE properties for table:" //$NON-NLS-1$
					+ tableName, e); 
        	FourglstudioCorePlugin.log(status);
        }
        return tableProperties;
    }

    private void createTableProblem(String tableName)
    {
        Problem problem = new Problem(ProblemOrigin.TableName);
        problem.setProblemText("Unable to find Table: " + tableName);
        problem.setSolutionHint("Check the Sessions' Main Table name.");
        m_problems.add(problem);
    }

    @Override
    public String validateSourceID() {
    	// Returns an empty string when the table has no module; otherwise it returns the inherited
    	// check's result for the module's source ID.
    	String idName = "";
        if( null != m_table.DR_Module)
        {
        	return validateSourceID(m_table.DR_Module.getSourceID());
        }
        return idName;
    }

    @Override
    public String validateObjectID() {
    	// Same as validateSourceID, but for the module's object ID.
    	String idName = "";
        if( null != m_table.DR_Module)
        {
        	 return validateObjectID(m_table.DR_Module.getObjectID());
        }
        return idName;
    }
}
