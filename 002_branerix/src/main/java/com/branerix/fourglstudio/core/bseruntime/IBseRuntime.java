package com.branerix.fourglstudio.core.bseruntime;

import com.branerix.fourglcm.proxy.CMComponentProperties;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.core.FglException;
import com.branerix.fourglstudio.core.debug.model.IFourglProcess;
import com.branerix.fourglstudio.core.model.additional.HookType;
import com.branerix.fourglstudio.core.model.additional.InContextImplementationModel;
import com.branerix.fourglstudio.core.model.additional.MappingsType;
import com.branerix.fourglstudio.proxy.component.SoftwareComponent;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Controller;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Menu;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Report;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Table;
import com.branerix.fourglstudio.proxy.tde.concrete.DocumentOutputManagementComponent;
import com.branerix.fourglstudio.proxy.tde.concrete.Layout;
import com.branerix.projectserver.IModelChangedListener;
import com.branerix.projectserver.ProjectProperties;
import com.branerix.projectserver.ui.internal.CompileActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Gateway for all operations run on BSE. Failure is reported differently per method: some throw
 * CoreException, FglException or Exception, some return an IStatus, a ResponseMessage or a DOM
 * Document, and some return nothing. Per their own docs, executeAddCommentToScript and
 * getObjectList can carry an error message in the returned Document instead of throwing, so
 * callers must check each method's contract on its own and not assume one error style.
 */
public interface IBseRuntime {

	
    /**
     * compiles the object on bse and transfers it from bse to the local file system.
     * @param p_file file to compile and put to local filesystem
     * @throws CoreException 
     */
	public void putToBseRuntime(IResource p_file) throws CoreException;

	/**
	 * compiles the local sources for the given component on bse
	 * @param p_component the component or functional unit
	 */
	public ResponseMessage Compile(SoftwareComponent p_component);
	
	/**
	 * executes a DFE on BSE to create or modify a session 
	 * @param p_modelChangedListener listener for the changed model
	 * @return status 
	 */
	public IStatus executeSessionDFE(IModelChangedListener p_modelChangedListener, DR_Controller p_model);

	/**
	 * executes a FDE on BSE to create a table
	 * @param p_modelChangedListener listener for the changed model
	 * @param p_model the model the FDE is based on
	 * @return status
	 */
	public IStatus executeTableFDE(IModelChangedListener p_modelChangedListener, DR_Table p_model);
	
	/**
	 * executes a RLE on bse to create a report
	 * @param p_modelChangedListener listener for the changed model
	 * @param p_model the model the RLE is based on
	 * @param p_layouts the list of available layouts
	 * @return status
	 */
	public IStatus executeReportRLE(IModelChangedListener p_modelChangedListener, DR_Report p_model, List<Layout> p_layouts);
	
	/**
	 * executes the revisions dialog the TDE for selecting a base
	 * @param p_properties data for the selected revisions are traced here
	 * @return the status
	 */
	public IStatus executeRevisionsDialog(TDEProperties p_properties);
	
	/**
	 * executes the file compare which presents the activity sources on bse
	 * @param p_file the file which is to compare
	 */
	public void executeCompareDialog(IFile p_file);

	/**
	 * executes the generation of the report
	 * @param p_model the report model
	 * @return the response message
	 */
	public ResponseMessage executeGenerateReport(DR_Report p_model);

	/**
	 * executes a preview of the menu
	 * @param p_model the menu model
	 * @return the response message
	 */
	public ResponseMessage executePreviewMenu(DR_Menu p_model);


	/**
	 * gets a list of comments display that can be appended in the AddComment dialog 
	 * @param p_file the script file
	 * @return the file content with xml markup or an error message in case of failure
	 */
	public Document executeAddCommentToScript(IFile p_file) throws CoreException;

	/**
	 * gets a list of comments display that can be appended in the AddComment dialog 
	 * @param p_package the html package
	 * @param p_file the source file
	 * @return the file content with xml markup
	 */
	public Document executeAddCommentToHook(String p_package, String p_file) throws CoreException;


	/**
	 * gets data from the bse activity file to display in the diff dialog
	 * @param p_file the file to display in the diff dialog
	 * @return XML data of the file 
	 */
	public Document executeGetActivitySource(IFile p_file) throws CoreException;

	/**
	 * gets data from the bse project directory to display in the diff dialog
	 * @param p_file the file to display in the diff dialog
	 * @return XML data of the file 
	 */
	public Document executeGetProjectSource(IFile p_file) throws CoreException;

	/**
	 * gets all components present in the script file
	 * @param p_package the html package
	 * @param p_file the source file
	 * @return the file content with xml markup
	 */
	public Document getScriptComponents(String p_package, String p_file) throws CoreException;

	/**
	 * gets the details of the given components
	 * @param p_components the components
	 * @return XML data of the components 
	 */
	public Document getComponentDetails(String[][] p_components) throws CoreException;

	/**
	 * gets all DOMAIN components present in the application
	 * @return the file content with xml markup
	 */
	public Document getAllDomainsInApplication() throws CoreException;

	/**
	 * gets all table components present in the application
	 * @return the file content with xml markup
	 */
	public Document getAllTablesInApplication() throws CoreException;
	
	/**
	 * validates the given TIV
	 * @param tivName
	 * @param tivValue
	 */
	public boolean validateTIV(String tivName, String tivValue);

	/**
	 * gets the maximum value of a tiv table
	 * @param tivName
	 * @return tiv size
	 */
	public Integer getMaxTIV(String tivName);

	/**
	 * gets the list of all object names on BSE
	 * @param files files to check
	 * @param force force command
	 * @param folder folder
	 * @return the list of all object names on BSE or an error message in case of failure
	 */
	public Document getObjectList(List<IFile> files, boolean force, String folder);
	
	/**
	 * deletes objects on BSE
	 * @param names component names without extension
	 * @param recursive recursive on/off
	 * @param folder folder
	 */
	public Document deleteObjectList(List<String> names, boolean recursive, String folder);
	
	/**
	 * Creates a 1:1 copy of the given file.
	 * 
	 * @param fromProjectName The source project.
	 * @param toProjectName The target project.
	 * @param origName - the original file name which is to copy. 
	 * 					 If this name is different from  newName then an attribute BaseDmdRef is set in the target file.
	 * @param newName - the name of the new file. 
	 * 					If origName is different from name then an attribute BaseDmdRef is set in the target file. 
	 * @throws Exception - in case of error
	 */
	public void copyFile(String fromProjectName, String toProjectName, String origName, String newName) throws Exception;

	/**
	 * Create a dummy text type source with correct naming convention
	 * 
	 * @param folder - the target folder
	 * @param name - the name of the source
	 * @param type - the type of the source
	 * @param overwrite - whether the original file - if it exists - should be overwritten
	 */
	public void createDummySource(String folder, String name, String type, boolean overwrite) throws Exception;
	
	/**
	 * executes the VSC check
	 * @param file
	 * @param standAlone
	 * @return true if VSC check messages exists
	 */
	public boolean executeVSC(IFile file, boolean standAlone);

	/**
	 * gets help content for the given vsc message
	 * @param messageID
	 */
	public Element getVSCMessageHelpRequest(int messageID);

	/**
	 * accepts the VSC
	 * @param project the project
	 * @param vscText updated message text 
	 * @return status
	 */
	public IStatus acceptVSCMessage(String project, String vscText);
	
	/**
	 * Unaccepts the VSC w.r.t. the given messageid.
	 * @param vscMessageId - the unique VSC message id
	 * @return status
	 */
	public IStatus unacceptVSCMessage(String vscMessageId);
 	
	/**
	 * Compiles BSE local sources
	 * @throws CoreException 
	 * 
	 */
	public CompileActivity compileActivity() throws CoreException;
	
	/**
	 * clean the activity on bse
	 * @throws CoreException 
	 */
	public void cleanActivity() throws CoreException;

	/**
	 * closes the activity on bse
	 * @param cancel whether the BSE activity is to cancelled or be delivered
	 * @throws CoreException 
	 */
	public void closeActivity(boolean cancel) throws CoreException;

	/**
	 * closes the activity on bse
	 * @param cancel whether the BSE activity is to cancelled or be delivered
	 * @param componentProperties the current component to be released
	 * @throws CoreException 
	 */
	public void closeActivity(boolean cancel, CMComponentProperties componentProperties) throws CoreException;
	
	
	/**
	 * moves selected custom components from project xml to given baseline.
	 * @param initialProperties project properties
	 * @param toBeDeliverComponentProperties array of selected components from project xml.
	 * @throws CoreException 
	 */
	public void moveComponents(ProjectProperties initialProperties, CMComponentProperties[] toBeDeliverComponentProperties) throws CoreException;

	/**
	 * converts the current runtime to default runtime with given path as runtime path.
	 * (e.g. run)
	 * @param file the folder where conversion started, and the default folder for please run
	 */
	public void convertRuntime(IFile file);

	/**
	 * creates tables. Executes bse command lnbld
	 * @param file the folder where table creation process is started, and the default folder for please run
	 */
	public void createTables(IFile file);

	/**
	 * launches a session. Starting point for bl session can be added as arguments 
	 * @param menu 
	 * @param connectionHost user defined host property
	 * @param connectionPort user defined port property
	 * @param secureConnection user defined secureConnection property
	 * @param readOnly read only flag
	 * @param autoStart flag for automatically login on session startup
	 * @param userID the user 
	 * @param password the password of the user
	 * @param language the language preference
	 * @param debug 
	 * @param portal 
	 * @param project the project to run with
	 */
	public void launchSession(String menu, String connectionHost, int connectionPort, boolean secureConnection, boolean readOnly,
							  boolean autoStart, String userID, String password, String language, boolean debug, String portal, IProject project) throws CoreException;
	
	/**
	 * create debug runtime for the given bl session process
	 *  
	 * @param process  the process in which the bl session is running in
	 * @return IDebugRuntime
	 */
	public IDebugRuntime createDebugRuntime(IFourglProcess process) throws CoreException;

	/**
	 * checks if the current runtime matches the base version (using vrc)
	 * @param runtimeProductVersionID
	 * @param baseProductVersionID
	 * @param language
	 * @return no error
	 */
	public boolean checkRuntimeBaseVRC(String runtimeProductVersionID, String baseProductVersionID, String language) throws CoreException;

	/**
	 * check if user has permission to escalate for the component
	 * @param componentCode
	 * @return user can trace 
	*/
	public boolean hasComponentPermission(String componentCode, String componentType) throws FglException;

	/**
	 * check if user has attribute edit permission for table
	 * @param p_tableCode
	 * @return user can trace
	 */
	public boolean hasTableEditPermission(String p_tableCode);

	/**
	 * get the documenment management component for given domain.
	 * @param p_domainName
	 * @throws FglException
	 */
	public Map<String, DocumentOutputManagementComponent> getDocumentManagementComponentList(String p_domainName) throws FglException;

	/**
	 * get the documenment management component for given domain.
	 * @param p_component directory in which the source can be found
	 * @throws FglException
	 */
	public IFile getDocumentManagementSource(String p_component, String p_file) throws FglException;
	
	/**
	 * gets the component information from a component name.
	 * @param p_componentName the component name
	 * @param p_componentType the component type
	 * @param p_developer the name of the developer
	 * @return CMComponentProperties
	 */
	public CMComponentProperties getComponentImplementation(String p_componentName, String p_componentType, String p_developer);
	
	/**
	 * Callers receive a concrete HashMap of string pairs, so an implementation may only return a
	 * HashMap or a subclass of it, never another Map type.
	 */
	public HashMap<String, String> getAllContextMessages() throws CoreException;

	/**
	 * generates the in context model library
	 * @param libraryName the name of the library 
	 * @return the result status
	 */	
	public IStatus generateInContextModelLibrary(String libraryName);
	
    /**
     * Creates an in-context model
     * @param modelName
     */
	public IStatus createInContextModel(String modelName);
	
    /**
     * Gets the in context model(s) that are impacted by the given component (package and source).
     * @param name
     */
	public Document getImpactedInContextModels(String name) throws CoreException;
	
	
	/**
	 * As a member of an interface this class is implicitly public and static. It has no
	 * constructor logic and no checks, so every field starts as null until whoever builds it
	 * assigns a value. Readers must be ready for any field, including any of the three hooks, to
	 * be missing.
	 */
	class ContextMessageMappingsAndHooks {
		
		/**
		 * Plain public mutable fields; a holder passed around can be changed by any code that has
		 * a reference to it.
		 */
		public MappingsType mappings;
		public HookType conditionHook;
		public HookType beforeMappingHook;
		public HookType afterMappingHook;		
	}
	/**
	 * Context model may have table model impacted for update. 
	 * This is only relevant for tables which have a reference model specified.
	 * The update needs that the user provide mappings and add business logic.
	 * So these parts for the table reference model is returned here.
	 */
	public void getTableModelDataForReferenceModel(String tableModel, String referenceTableModel, InContextImplementationModel tableImplementationModel) throws CoreException;
	/**
	 * A context model may have table model changes that impacts other context models,
	 * when this is the case the fspp source must be manually updated in the context models.
	 * To do that the user needs to see the changes to the table model.
	 * Note returns all text source related to a table model.
	 */
	public InContextImplementationModel getTableModelData(String tableModel) throws Exception;
	
	/**
	 * Fetch existing mappings for incoming message to be transferred to the table structures mentioned in the context model.
	 * @param messageID
	 * @param tableName
	 */
	public ContextMessageMappingsAndHooks getContextMessageMappingsAndHooksForTable(String messageID, String tableName) throws CoreException;
	
	/**
	 * Reports problems both ways: the returned ResponseMessage carries the backend reply, while
	 * CoreException covers failures raised before or around the call.
	 */
	public ResponseMessage compileSource(String sourceDirectory, String sourceName, String sourceType) throws CoreException;
	
	/**
	 * The model name and version together select the model, matching the name and versionID pair
	 * sent by the in-context model requests.
	 */
	public Document getInContextModelRelatedComponents(String modelName, String versionID) throws CoreException;
	
	/**
	 * The chosen folder comes back as a plain string, not as a workspace resource.
	 */
	public String browseBackendFolder(String parentFolder) throws CoreException;
	
	/**
	 * Creates a patch of the Object Browser Explorer objects (.i3_exts)
	 * @param folder the target folder
	 * @param fileName the patch file name
	 * @param primaryLangOnly save only the primary language
	 * @param incSources include sources
	 * @return status
	 */
	public String createIEXPatch(String folder, String fileName, boolean primaryLangOnly, boolean incSources) throws CoreException;	
}
