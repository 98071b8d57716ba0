package com.branerix.fourglstudio.proxy.fglstudio;

/**
 * The enumerations of the 4GL Studio. Where an enumeration has an item index, that index is the
 * value the component files and the backend use (e.g. DR_Module.scriptType holds an item index of
 * ScriptType); where it has only an item name, the name is that value.
 */
public final class FourglstudioEnums
{
	private FourglstudioEnums()
	{
	}

	/** Severity of a validation problem. */
	public static enum MessageType
	{
		error, warning
	}

	/** Boolean values as component files write them. */
	public static enum BooleanType
	{
		True("true");

		private final String itemName;

		BooleanType(String itemName)
		{
			this.itemName = itemName;
		}

		public String getItemName()
		{
			return itemName;
		}
	}

	/** Native data types of domains (datatype.nativeDatatype holds the item index). */
	public static enum DataType
	{
		Byte("1", "Byte"),
		Integer("2", "Integer"),
		Long("3", "Long"),
		Float("4", "Float"),
		Double("5", "Double"),
		Date("6", "Date"),
		String("7", "String"),
		MultiByte("8", "Multibyte String"),
		Enumerated("9", "Enumerated"),
		Set("10", "Set"),
		Text("11", "Text"),
		Blob("12", "Binary Large Object"),
		UTC("13", "UTC Date/Time"),
		Raw("14", "Raw");

		private final java.lang.String itemIndex;
		private final java.lang.String itemName;

		DataType(java.lang.String itemIndex, java.lang.String itemName)
		{
			this.itemIndex = itemIndex;
			this.itemName = itemName;
		}

		public java.lang.String getItemIndex()
		{
			return itemIndex;
		}

		/**
		 * @return the description of the data type, the same as the one of DomainDataType
		 */
		public java.lang.String getItemName()
		{
			return itemName;
		}
	}

	/**
	 * Data types of domains as the domain cache knows them, by description (the item name of
	 * DataType).
	 */
	public static enum DomainDataType
	{
		BYTE("Byte"),
		INTEGER("Integer"),
		LONG("Long"),
		FLOAT("Float"),
		DOUBLE("Double"),
		DATE("Date"),
		STRING("String"),
		STRING_MB("Multibyte String"),
		ENUMERATED("Enumerated"),
		SET("Set"),
		TEXT("Text"),
		BLOB("Binary Large Object"),
		UTC_DATE("UTC Date/Time"),
		RAW("Raw");

		private final String description;

		DomainDataType(String description)
		{
			this.description = description;
		}

		public String getDescription()
		{
			return description;
		}

		/**
		 * @param description a description (case is ignored)
		 * @return the data type, null when none has that description
		 */
		public static DomainDataType findByDescription(String description)
		{
			for (DomainDataType type : values())
			{
				if (type.description.equalsIgnoreCase(description))
				{
					return type;
				}
			}
			return null;
		}
	}

	/** How a context message field is mapped in an in-context model. */
	public static enum ContextMessageMappingType
	{
		field("Field"), function("Function"), hook("Hook"), none("None");

		private final String itemName;

		ContextMessageMappingType(String itemName)
		{
			this.itemName = itemName;
		}

		/**
		 * @return the label of the mapping type
		 */
		public String getItemName()
		{
			return itemName;
		}

		/**
		 * @param type the type as the backend gives it: "field", "function", "hook" or "none"
		 * @return the mapping type; none for an unknown type
		 */
		public static ContextMessageMappingType getTypeFromType(String type)
		{
			for (ContextMessageMappingType mappingType : values())
			{
				if (mappingType.name().equalsIgnoreCase(type))
				{
					return mappingType;
				}
			}
			return none;
		}
	}

	/** The kinds of in-context models, stored as additional files with their own extension. */
	public static enum InContextModelType
	{
		session("Session", "sessicim"), table("Table", "tabicim");

		private final String description;
		private final String fileExtension;

		InContextModelType(String description, String fileExtension)
		{
			this.description = description;
			this.fileExtension = fileExtension;
		}

		/**
		 * @return the kind of component the model is for ("Session" or "Table")
		 */
		public String getDescription()
		{
			return description;
		}

		public String getFileExtension()
		{
			return fileExtension;
		}

		/**
		 * @param fileName an additional file name, e.g. "tdxyz1100m000.sessicim"
		 * @return the model type of its extension, null when it is no in-context model
		 */
		public static InContextModelType getTypeFromFileName(String fileName)
		{
			if (fileName != null)
			{
				for (InContextModelType type : values())
				{
					if (fileName.endsWith("." + type.fileExtension))
					{
						return type;
					}
				}
			}
			return null;
		}
	}

	/**
	 * How a table model refers to another table. The item index is the name of the feature of
	 * ReferencedTableType that holds the reference.
	 */
	public static enum TableReferenceType
	{
		refers("refers", "Refers"),
		where("where", "Where"),
		nestedQuery("nestedQuery", "Nested Query"),
		readTableHook("readTableHook", "Read Table Hook");

		private final String itemIndex;
		private final String itemName;

		TableReferenceType(String itemIndex, String itemName)
		{
			this.itemIndex = itemIndex;
			this.itemName = itemName;
		}

		public String getItemIndex()
		{
			return itemIndex;
		}

		public String getItemName()
		{
			return itemName;
		}
	}

	/** Contexts of labels. */
	public static enum LabelContextType
	{
		menus("menus"), enumerate("enumerate");

		private final String index;

		LabelContextType(String index)
		{
			this.index = index;
		}

		public String getIndex()
		{
			return index;
		}
	}

	/** Window types of sessions (DR_Controller.windowType holds the item name). */
	public static enum WindowType
	{
		MultiMainTable("MultiMainTable");

		private final String itemName;

		WindowType(String itemName)
		{
			this.itemName = itemName;
		}

		public String getItemName()
		{
			return itemName;
		}
	}

	/** DAL types of table modules (DR_Module.dalType holds the item name). */
	public static enum DalType
	{
		None("None");

		private final String itemName;

		DalType(String itemName)
		{
			this.itemName = itemName;
		}

		public String getItemName()
		{
			return itemName;
		}
	}

	/** Script types of session modules (DR_Module.scriptType holds the item index). */
	public static enum ScriptType
	{
		NoEngine("0");

		private final String itemIndex;

		ScriptType(String itemIndex)
		{
			this.itemIndex = itemIndex;
		}

		public String getItemIndex()
		{
			return itemIndex;
		}
	}

	/** Session types (DR_Controller.subType holds the item index). */
	public static enum SessionType
	{
		Maintain("1"), Display("2"), Print("3"), UPrint("4");

		private final String itemIndex;

		SessionType(String itemIndex)
		{
			this.itemIndex = itemIndex;
		}

		public String getItemIndex()
		{
			return itemIndex;
		}
	}

	/** How a form command is activated (its activationType holds the item index). */
	public static enum FormCommandActivation
	{
		Session("1"), Function("2"), Method("3"), Menu("4");

		private final String itemIndex;

		FormCommandActivation(String itemIndex)
		{
			this.itemIndex = itemIndex;
		}

		public String getItemIndex()
		{
			return itemIndex;
		}
	}

	/** Module (source) types of libraries (DR_Module.sourceType holds the item index). */
	public static enum ModuleType
	{
		Library("1"), Dal("2"), Dal_SE("3"), Integration("4"), Bol("5");

		private final String itemIndex;

		ModuleType(String itemIndex)
		{
			this.itemIndex = itemIndex;
		}

		public String getItemIndex()
		{
			return itemIndex;
		}
	}

	/** Types of the components a delivery holds. */
	public static enum DeliveryComponentType
	{
		AdditionalFile, BusinessObject, Domain, Form, Function, IntegratedSession, Label, Menu, Message, Question,
		Report, ScriptLibraryObject, ScriptLibrarySource, Session, SubscriptionTemplate, TableDefinition
	}
}
