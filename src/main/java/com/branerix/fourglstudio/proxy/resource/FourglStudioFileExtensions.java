package com.branerix.fourglstudio.proxy.resource;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.TDEFactory;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Controller;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 * The Class FourglStudioFileExtensions.
 */
public class FourglStudioFileExtensions {
  /** Unknown script type. */
  public static final int SCRIPT_TYPE_UNKNOWN = -1;
  /** The 3gl script type.*/
  public static final int SCRIPT_TYPE_THREEGL = 0;
  /** The 4gl script type. */
  public static final int SCRIPT_TYPE_FOURGL = 1;
  /** The Report script type. */
  public static final int SCRIPT_TYPE_REPORT = 2;

  /** Component type Session. */
  public static final String TYPE_SESSION = "session"; //$NON-NLS-1$
  /** Component type Library. */
  public static final String TYPE_LIBRARY = "library"; //$NON-NLS-1$
  /** Component type Function. */  
  public static final String TYPE_FUNCTION = "function"; //$NON-NLS-1$
  /** Component type Report. */  
  public static final String TYPE_REPORT = "report"; //$NON-NLS-1$  
  /** Component type Table. */  
  public static final String TYPE_TABLE = "table"; //$NON-NLS-1$
  /** Component type Label. */  
  public static final String TYPE_LABEL = "label"; //$NON-NLS-1$
  /** Component type Domain. */  
  public static final String TYPE_DOMAIN = "domain"; //$NON-NLS-1$  
  /** Component type Message. */  
  public static final String TYPE_MESSAGE = "message"; //$NON-NLS-1$    
  /** Component type Question. */  
  public static final String TYPE_QUESTION = "question"; //$NON-NLS-1$  
  /** Component type Additional file. */  
  public static final String TYPE_ADDITIONAL = "additional"; //$NON-NLS-1$
  /** Component type Menu. */  
  public static final String TYPE_MENU = "menu"; //$NON-NLS-1$

  /** Component type CleanSourceScript. */  
  public static final String TYPE_CLEAN = "clean Source Script";
  /** Script type Document type (document output management). */
  public static final String TYPE_DOC_TYPE = "document type script"; //$NON-NLS-1$
  /** Script type Report rule (document output management). */
  public static final String TYPE_REPORT_RULE = "report rule script"; //$NON-NLS-1$


  /** Label - extension of Session component. */
  private static final String EXTENSION_SESSION = "ses"; //$NON-NLS-1$
  /** Label - extension of Library component. */
  private static final String EXTENSION_LIBRARY = "lib"; //$NON-NLS-1$
  /** Label - extension of Function component. */
  private static final String EXTENSION_FUNCTION = "fnc"; //$NON-NLS-1$
  /** Label - extension of Report component. */
  private static final String EXTENSION_REPORT = "rpt"; //$NON-NLS-1$
  /** Label - extension of Table component. */
  private static final String EXTENSION_TABLE = "tbl"; //$NON-NLS-1$
  /** Label - extension of Label component. */
  private static final String EXTENSION_LABEL = "lbl"; //$NON-NLS-1$
  /** Label - extension of Domain component. */
  private static final String EXTENSION_DOMAIN = "dmn"; //$NON-NLS-1$
  /** Label - extension of Message component. */
  private static final String EXTENSION_MESSAGE = "msg"; //$NON-NLS-1$
  /** Label - extension of Question component. */
  private static final String EXTENSION_QUESTION = "qst"; //$NON-NLS-1$
  /** Label - extension of Additional File. */
  private static final String EXTENSION_ADDITIONAL = "add"; //$NON-NLS-1$
  /** Label - extension of Menu component. */
  private static final String EXTENSION_MENU = "mnu"; //$NON-NLS-1$

  /** Report behaviour file name. */
  private static final String REPORT_BDE_NAME = "DR_Report"; //$NON-NLS-1$
  /** Library and Function behaviour file name. */
  private static final String MODULE_BDE_NAME = "DR_Module"; //$NON-NLS-1$
  /** Session behaviour file name. */
  private static final String CONTROLLER_BDE_NAME = "DR_Controller"; //$NON-NLS-1$
  /** Table behaviour file name. */
  private static final String TABLE_BDE_NAME = "DR_Table"; //$NON-NLS-1$
  /** Domain behaviour file name. */
  private static final String DOMAIN_BDE_NAME = "DR_Domain"; //$NON-NLS-1$
  /** Additional File behaviour file name. */
  private static final String ADDITIONAL_BDE_NAME = "DR_AdditionalFile"; //$NON-NLS-1$
  /** Label behaviour file name. */
  private static final String LABEL_BDE_NAME = "DR_Label"; //$NON-NLS-1$
  /** Message behaviour file name. */
  private static final String MESSAGE_BDE_NAME = "DR_Message"; //$NON-NLS-1$
  /** Menu behaviour file name. */
  private static final String MENU_BDE_NAME = "DR_Menu"; //$NON-NLS-1$
  /** Question behaviour file name. */
  private static final String QUESTION_BDE_NAME = "DR_Question"; //$NON-NLS-1$


  /** Label - extension of Session Model. */
  private static final String EXTENSION_SESSION_MODEL = "sessicim"; //$NON-NLS-1$
  /** Label - extension of Table Model. */
  private static final String EXTENSION_TABLE_MODEL = "tabicim"; //$NON-NLS-1$
  /** Label - extension of BFLOW Additional Type. */
  private static final String EXTENSION_BFLOW = "bflow"; //$NON-NLS-1$
  /** Label - extension of BFLOW test case Additional Type. */
  private static final String EXTENSION_BFLOW_CASE = "bfcase"; //$NON-NLS-1$

  /** Label - folder of Session Model. */
  public static final String FOLDER_SESSION = "session"; //$NON-NLS-1$
  /** Label - folder of Table Model. */
  public static final String FOLDER_TABLE = "table"; //$NON-NLS-1$
  /** Label - folder of BFLOW Additional Type. */
  public static final String FOLDER_BFLOW = "bflow"; //$NON-NLS-1$

  /** Common suffix of script extensions. */
  public static final String SCRIPT_EXTENSION = "src"; //$NON-NLS-1$
  /** Label - extension of Session script. */
  private static final String EXTENSION_SESSION_SCRIPT = "sessrc"; //$NON-NLS-1$
  /** Label - extension of Library script. */
  private static final String EXTENSION_LIBRARY_SCRIPT = "libsrc"; //$NON-NLS-1$
  /** Label - extension of Function script. */
  private static final String EXTENSION_FUNCTION_SCRIPT = "fncsrc"; //$NON-NLS-1$
  /** Label - extension of Table script. */
  private static final String EXTENSION_TABLE_SCRIPT = "tblsrc"; //$NON-NLS-1$
  /** Label - extension of Report script. */
  public static final String EXTENSION_REPORT_SCRIPT = "rptsrc"; //$NON-NLS-1$
  /** Label - extension of Report debug script. */
  public static final String EXTENSION_REPORT_DEBUG_SCRIPT = "rptdsrc"; //$NON-NLS-1$
  /** Label - extension of Clean Source script. */
  public static final String EXTENSION_CLEAN_SOURCE_SCRIPT = "clnsrc"; //$NON-NLS-1$
  /** Label - extension of Document type script. */
  public static final String EXTENSION_DOC_TYPE_SCRIPT = "doctsrc"; //$NON-NLS-1$
  /** Label - extension of Report rule script. */
  public static final String EXTENSION_REPORT_RULE_SCRIPT = "rulesrc"; //$NON-NLS-1$


  /**
   * The Enum ComponentFileType.
   */
  public static enum ComponentFileType {
    /** Session file type. */
    Session("Session", EXTENSION_SESSION, CONTROLLER_BDE_NAME, TYPE_SESSION), //$NON-NLS-1$
    /** Report file type. */
    Report("Report", EXTENSION_REPORT, REPORT_BDE_NAME, TYPE_REPORT), //$NON-NLS-1$
    /** Table file type. */
    Table("Table", EXTENSION_TABLE, TABLE_BDE_NAME, TYPE_TABLE), //$NON-NLS-1$
    /** Domain file type. */
    Domain("Domain", EXTENSION_DOMAIN, DOMAIN_BDE_NAME, TYPE_DOMAIN), //$NON-NLS-1$
    /** Library file type. */
    Library("Library", EXTENSION_LIBRARY, MODULE_BDE_NAME, TYPE_LIBRARY), //$NON-NLS-1$
    /** Function file type. */
    Function("Function", EXTENSION_FUNCTION, MODULE_BDE_NAME, TYPE_FUNCTION), //$NON-NLS-1$
    /** Menu file type. */
    Menu("Menu", EXTENSION_MENU, MENU_BDE_NAME, TYPE_MENU), //$NON-NLS-1$
    /** Label file type. */
    Label("Label", EXTENSION_LABEL, LABEL_BDE_NAME, TYPE_LABEL), //$NON-NLS-1$
    /** Message file type. */
    Message("Message", EXTENSION_MESSAGE, MESSAGE_BDE_NAME, TYPE_MESSAGE), //$NON-NLS-1$
    /** Question file type. */
    Question("Question", EXTENSION_QUESTION, QUESTION_BDE_NAME, TYPE_QUESTION), //$NON-NLS-1$
    /** Additional file type. */
    Additional("Additional File", EXTENSION_ADDITIONAL, ADDITIONAL_BDE_NAME, TYPE_ADDITIONAL); //$NON-NLS-1$


    /** Label - name of version of component. */
    private final String m_name;

    /** Label - extension of version of component file. */
    private final String m_extension;

    /** Label - file that has behavior of version. */
    private final String m_bdeName;

    /**
     * Holds one of the TYPE_* constants. getComponentTypeFromType and the type-based lookups match
     * on it.
     */
    private final String m_type;

    /**
     * Instantiates a new component file type.
     * 
     * @param p_itemName
     *          the itemName
     * @param p_extension
     *          the extension
     */
    ComponentFileType(String p_itemName, String p_extension, String p_bdeName,
        String p_type) {
      this.m_name = p_itemName;
      this.m_extension = p_extension;
      this.m_bdeName = p_bdeName;
      this.m_type = p_type;
    }

    /**
     * Gets the item's name.
     * 
     * @return the m_name
     */
    public String getItemName() {
      return m_name;
    }

    /**
     * Gets the item's extension.
     * 
     * @return the m_extension
     */
    public String getItemExtension() {
      return m_extension;
    }

    /**
     * Gets the item's name of behavior file.
     * 
     * @return the m_bdeName
     */
    public String getItemBdeName() {
      return m_bdeName;
    }

    /**
     * Gets the item type.
     * 
     * @return the m_type
     */
    public String getItemType() {
      return m_type;
    }

    /**
     * Gets the component type from extension.
     * 
     * @param sExtension
     *          the extension
     * @return the component type from extension
     */
    public static ComponentFileType getComponentTypeFromExtension(
        String sExtension) {
      // Exact match against each component extension, in declaration order.
      ComponentFileType[] cft = ComponentFileType.values();
      for (int i = 0; i < cft.length; i++) {
        // The stored extension is the receiver of equals, so a null extension (a file without one)
        // simply matches nothing and the method returns null.
        if (cft[i].m_extension.equals(sExtension)) {
          return cft[i];
        }
      }
      // Every additional model extension ("sessicim", "tabicim", "bflow", "bfcase") is reported as the
      // Additional component, in the same way as "add".
      if (AdditionalFileType.getAdditionalTypeFromExtension(sExtension) != null) {
        return ComponentFileType.Additional;
      }
      return null;
    }

    /**
     * Get the component type based on the item type.
     * 
     * @param a_componentType
     *          the component type
     * @return ComponentFileType
     */
    public static ComponentFileType getComponentTypeFromType(
        String a_componentType) {
      ComponentFileType[] l_cft = ComponentFileType.values();
      for (int i = 0; i < l_cft.length; i++) {
        // Each constant has a distinct type, so at most one can match. An unknown or null type
        // returns null.
        if (l_cft[i].m_type.equals(a_componentType)) {
          return l_cft[i];
        }
      }
      return null;
    }

    /**
     * Gets the bde name based on a type.
     *
     * @param sType the type
     *
     * @return Behavior Name with the type
     */
    public static String getBdeNameFromType(String sType) {
      // Library and Function share DR_Module, so this mapping cannot be inverted back to a single
      // type.
      ComponentFileType compType = getComponentTypeFromType(sType);
      if (compType != null) {
        return compType.m_bdeName;
      }
      return null;
    }    

    /**
     * Gets the extension from a type.
     *
     * @param sType
     *          the type
     *
     * @return the extension from the type
     */
    public static String getExtensionFromType(String sType) {
      ComponentFileType compType = getComponentTypeFromType(sType);
      if (compType != null) {
        return compType.m_extension;
      }

      return null;
    }

    /**
     * Determines if the file is a supported file.
     * @param file - IResource from workbench
     * @return boolean
     */
    public static boolean isSupportedFile(IFile file) {
      // A file with no extension, or an extension that matches neither a component nor an
      // additional type, is not supported.
      return (ComponentFileType.getType(file) != null);
    }
    /**
     * @param file - IResource from workbench
     * @return - ComponentFileType
     */
    public static ComponentFileType getType(IFile file) {
      // The lookup is an exact match on the extension, so script files such as "sessrc" are not
      // component files here, unlike ScriptFileType.getComponentTypeFromExtension.
      return ComponentFileType.getComponentTypeFromExtension(file
                                                             .getFileExtension());
    }
  }

  /**
   * The Enum AdditionalFileType represents a 4GL Session model,table model as well as a functional test script.
   */
  public static enum AdditionalFileType {
    SessionModel("Session Model", EXTENSION_SESSION_MODEL,
        FOLDER_SESSION),
    TableModel("Table Model", EXTENSION_TABLE_MODEL, FOLDER_TABLE), 
    /** BFlow test script; declared before BFlow so that the lookups by extension give it. */
    BFlowTestScript("BFlow Test Script", EXTENSION_BFLOW, FOLDER_BFLOW), //$NON-NLS-1$
    /** BFlow test case. */
    BFlowTestCase("BFlow Test Case", EXTENSION_BFLOW_CASE, FOLDER_BFLOW), //$NON-NLS-1$
    BFlow("BFlow Test Script", EXTENSION_BFLOW, FOLDER_BFLOW); //$NON-NLS-1$

    /** Label - name of version of component. */
    private final String m_name;

    /** Label - extension of version of component file. */
    private final String m_extension;

    /** Label - folder where file are stored*/
    private final String m_folder;

    AdditionalFileType(String p_itemName, String p_extension,
        String p_folder) {
      this.m_name = p_itemName;
      this.m_extension = p_extension;
      this.m_folder = p_folder;

    }

    /**
     * Gets the item's name.
     * @return the item's name.
     */
    public String getItemName() {
      return m_name;
    }

    /**
     * Gets the item's extension.
     * @return the item's extension.
     */
    public String getItemExtension() {
      return m_extension;
    }

    /**
     * Gets the real location where the file is stored.
     * @return the item's names of storing folders.
     */
    public String getItemFolder() {
      return m_folder;
    }

    /**
     * Gets the supported AdditionalFileType from file extension.
     * @param sExtension String containing the file extension.
     * @return Corresponding AdditionalFileType.
     */    
    public static AdditionalFileType getAdditionalTypeFromExtension(
                                                                    String sExtension) {
      // Exact match. A null extension returns null.
      for (AdditionalFileType  aft : AdditionalFileType.values()) {
        if (aft.m_extension.equals(sExtension)) {
          return aft;
        }
      }
      return null;
    }

    /**
     * Gets the supported AdditionalFileType from component name.
     * @param componentName String containing the component name.
     * @return Corresponding AdditionalFileType.
     */  
    public static AdditionalFileType getAdditionalTypeFromComponentName(
        String componentName) {

      for (AdditionalFileType  aft : AdditionalFileType.values()) {
          // Matching requires the dot, so "Orders.sessicim" gives SessionModel while a name that
          // merely ends in "sessicim" without a dot does not. A null componentName throws
          // NullPointerException.
          if (componentName.endsWith("." + aft.m_extension)) { //$NON-NLS-1$
              return aft;
          }
      }
      return null;
  }

    /**
     * Determines if the type of additional component is supported by 4GL Studio.
     * @param componentName String containing the component name.
     * @return Boolean TRUE if supported
     */
    public static boolean isSupportedComponent(String componentName) {
      
      return (AdditionalFileType.getAdditionalTypeFromComponentName(componentName) != null);
    }
  }
  
  /**
   * The Enum ScriptFileType.
   */
  public static enum ScriptFileType {
    /** The session script file type. */
    SessionScript(TYPE_SESSION, EXTENSION_SESSION_SCRIPT, SCRIPT_TYPE_UNKNOWN),
    /** The report script file type. */
    ReportScript(TYPE_REPORT, EXTENSION_REPORT_SCRIPT, SCRIPT_TYPE_REPORT),
    /** The table script file type. */
    TableScript(TYPE_TABLE, EXTENSION_TABLE_SCRIPT, SCRIPT_TYPE_FOURGL),
    /** The library script file type. */
    LibraryScript(TYPE_LIBRARY, EXTENSION_LIBRARY_SCRIPT, SCRIPT_TYPE_THREEGL),
    /** The function script file type. */
    FunctionScript(TYPE_FUNCTION, EXTENSION_FUNCTION_SCRIPT,
        SCRIPT_TYPE_THREEGL),
    /** The report debug script file type. */
    ReportDebugScript(TYPE_REPORT, EXTENSION_REPORT_DEBUG_SCRIPT,
        SCRIPT_TYPE_THREEGL),
    /** The clean source script file type. */
    CleanSourceScript(TYPE_CLEAN, EXTENSION_CLEAN_SOURCE_SCRIPT, SCRIPT_TYPE_THREEGL),
    /** The document type script file type (document output management). */
    DocTypeScript(TYPE_DOC_TYPE, EXTENSION_DOC_TYPE_SCRIPT, SCRIPT_TYPE_THREEGL),
    /** The report rule script file type (document output management). */
    ReportRuleScript(TYPE_REPORT_RULE, EXTENSION_REPORT_RULE_SCRIPT, SCRIPT_TYPE_THREEGL);

    /**
     * Instantiates a new script file type.
     *
     * @param p_type
     *          the type
     * @param p_extension
     *          the extension
     * @param p_scripttype
     *          the scripttype
     */
    ScriptFileType(String p_type, String p_extension, int p_scripttype) {
      this.m_type = p_type;
      this.m_extension = p_extension;
      this.m_scriptType = p_scripttype;
    }

    /**
     * Gets the script type.
     * 
     * @return the scriptType
     */
    public int getScriptType() {
      return m_scriptType;
    }

    /**
     * Gets the extension.
     * 
     * @return the m_extension
     */
    public String getExtension() {
      return m_extension;
    }

    /**
     * Checks if is script file type.
     * 
     * @param sType
     *          the type
     * @return true, if is script file type
     */
    public static boolean isScriptFileType(String sType) {
      ScriptFileType[] s = ScriptFileType.values();
      for (int i = 0; i < s.length; i++) {
        // Types are not unique across constants, since both report scripts use TYPE_REPORT. Any
        // match is enough here.
        if (s[i].m_type.equals(sType)) {
          return true;
        }
      }
      return false;
    }

    /**
     * Gets the script type.
     * 
     * @param file
     * 
     * @see IFile
     * 
     * @return the script type
     */
    public static int getScriptType(IFile file) {
      String sExtension = file.getFileExtension();
      ScriptFileType[] sft = ScriptFileType.values();
      for (int i = 0; i < sft.length; i++) {
        if (sft[i].m_extension.equals(sExtension)) {
          return sft[i].m_scriptType;
        }
      }
      // -2 is kept apart from SCRIPT_TYPE_UNKNOWN (-1). The value -1 means a session script whose
      // language still has to be looked up, while -2 means the extension is not a script extension
      // at all.
      return -2;
    }

    /**
     * Checks if is supported file.
     * 
     * @param file
     * 
     * @see IFile
     * 
     * @return true, if is supported file
     */
    public static boolean isSupportedFile(IFile file) {
      // Only exact script extensions count, so component files return false here.
      String sExtension = file.getFileExtension();
      ScriptFileType[] sft = ScriptFileType.values();
      for (int i = 0; i < sft.length; i++) {
        if (sft[i].m_extension.equals(sExtension)) {
          return true;
        }
      }
      return false;
    }

    /**
     * Gets the extension from type.
     * 
     * @param sType
     *          the type
     * @return the extension from type
     */
    public static String getExtensionFromType(String sType) {
      ScriptFileType[] sft = ScriptFileType.values();
      for (int i = 0; i < sft.length; i++) {
        // ReportScript and ReportDebugScript share TYPE_REPORT. Because ReportScript is declared
        // first, "report" always yields "rptsrc", and reordering the constants would change that.
        if (sft[i].m_type.equals(sType)) {
          return sft[i].m_extension;
        }
      }
      return null;
    }

    /**
     * Gets the script file type from extension.
     * 
     * @param sExtension
     *          the extension
     * @return the script file type from extension
     */
    public static ScriptFileType getScriptFileTypeFromExtension(
        String sExtension) {
      ScriptFileType[] sft = ScriptFileType.values();
      for (int i = 0; i < sft.length; i++) {
        // This is an exact match, so "rptdsrc" resolves to ReportDebugScript and not to
        // ReportScript.
        if (sft[i].m_extension.equals(sExtension)) {
          return sft[i];
        }
      }      
      return null;
    }
    
    /**
     * Gets the component file type from extension.
     * 
     * @param sExtension String containing the file extension. 
     * 
     * @return the component file type from extension
     */
    public static ComponentFileType getComponentTypeFromExtension(
        String sExtension) {
      if (AdditionalFileType.getAdditionalTypeFromExtension(sExtension) != null) {
        return ComponentFileType.Additional;
      }
      ComponentFileType[] cft = ComponentFileType.values();
      for (int i = 0; i < cft.length; i++) {
        // This is a prefix match, not an exact match, so script extensions resolve to their
        // component. For example, "sessrc" starts with "ses" and gives Session, and "rptdsrc"
        // starts with "rpt" and gives Report. "clnsrc" matches no prefix and ends up as null. No
        // component extension is a prefix of another, so declaration order does not decide the
        // result today. A null extension throws NullPointerException here.
        if (sExtension.startsWith(cft[i].m_extension)) {
          return cft[i];
        }
      }
      return null;
    }

    /** The m_type. */
    private final String m_type;

    /** The m_extension. */
    private final String m_extension;

    /** The script type. */
    private final int m_scriptType;
  }

  /**
   * Gets the properties file.
   * 
   * @param file
   *          the file
   * 
   * @see IFile
   * 
   * @return the properties file
   */
  public static IFile getPropertiesFile(IFile file) {
    if (file != null) {
      if (ScriptFileType.isSupportedFile(file)) {
        try {
          String baseFileName = getBaseFileName(file);
          IContainer container = file.getParent();
          // members() lists only the direct children of the script's folder, so the component must
          // sit next to the script.
          IResource[] resources = container.members();
          for (IResource resource : resources) {
            if ((resource instanceof IFile)
                && ComponentFileType.isSupportedFile((IFile)resource)) {
              String baseResourceName = getBaseFileName(resource);
              // Script and component are paired by base name. For example, "Orders.sessrc" and
              // "Orders.ses" both give "Orders", and the first matching member is returned.
              // Additional files keep their extension in the base name, so a script pairs with one
              // only if its own base name carries that extension.
              if (baseFileName.equals(baseResourceName)) {
                return (IFile)resource;
              }
            }
          }
        } catch (Exception e) {
          // Any failure, including a CoreException from members(), is reported as null, the same
          // as finding no component.
          return null;
        }
      } else if (ComponentFileType.isSupportedFile(file)) {
        // A component file that is not a script is its own properties file.
        return file;
      }
    }
    return null;
  }
  
  

  /**
   * Gets the base file name.
   * 
   * @param file
   *          the file
   * 
   * @see IResource
   * 
   * @return the base file name
   */
  public static String getBaseFileName(IResource file) {
    // The instanceof test already rejects null. Folders and projects return null.
    if ((file != null) && (file instanceof IFile)) {
    	String ext = ((IFile)file).getFileExtension();
    	if(FourglStudioFileExtensions.AdditionalFileType.getAdditionalTypeFromExtension(ext) != null){
    		// Additional files keep their full name, including the extension, as their base name.
    		return file.getName();
    	} else {	
    		String fileName = file.getName();
        	if(ext != null){
        		// Both the extension and its dot are removed. For example, "Orders.ses" has length
        		// 10 and extension length 3, so substring(0, 6) gives "Orders". A file without an
        		// extension falls through to null.
        		return fileName.substring(0,fileName.length() - ext.length() - 1);    		
        	}      		
    	}
    }
    return null;
  }

  /**
   * Gets the language script type.
   * 
   * @param scriptFile
   *          the script file
   * 
   * @see IResource
   * 
   * @return the language script type
   */
  public static int getLanguageScriptType(IResource scriptFile) {
    try {
      if ((scriptFile != null) && (scriptFile instanceof IFile)) {
        int iScriptType = ScriptFileType.getScriptType((IFile)scriptFile);

        // Session scripts do not fix their language in the enum, so the language is read from the
        // session component's properties instead.
        if (iScriptType == SCRIPT_TYPE_UNKNOWN) {
          IFile componentFile = getPropertiesFile((IFile)scriptFile);
          TDEFactory t = new TDEFactory();
          TDEProperties tde = t.getTDEProperties(componentFile);

          // This branch runs only for extensions whose script type is SCRIPT_TYPE_UNKNOWN, and
          // only SessionScript ("sessrc") declares that. Its component is a Session, which uses
          // the DR_Controller behaviour file, so the cast relies on the properties loaded for a
          // session component being a DR_Controller.
          String sSessionType = ((DR_Controller)tde).DR_Module.getScriptType();

          String sNoEngine = FourglstudioEnums.ScriptType.NoEngine
              .getItemIndex();

          // A session whose script type is the NoEngine item is treated as 3GL. Any other value is
          // treated as 4GL.
          if (sSessionType.equals(sNoEngine)) {
            return SCRIPT_TYPE_THREEGL;
          } else {
            return SCRIPT_TYPE_FOURGL;
          }
        } else if (iScriptType < 0) {
          // Only the -2 result of ScriptFileType.getScriptType reaches here, because -1 is handled
          // above. An extension that matches no script type is treated as 3GL.
          return SCRIPT_TYPE_THREEGL;
        } else {
          return iScriptType;
        }
      }
    } catch (CoreException ce) {
      // If the component properties cannot be read, the result falls back to 3GL, the same as for
      // an unknown script.
      return SCRIPT_TYPE_THREEGL;
    }
    // A null resource or a non-file resource, such as a folder, is also reported as 3GL.
    return SCRIPT_TYPE_THREEGL;
  }
}
