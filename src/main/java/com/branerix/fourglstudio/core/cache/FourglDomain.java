/*
 * Holds one domain's description, native data type description, ordered segments and named
 * enumeration values, and builds hover texts from them. The enumeration map is created lazily by
 * addEnum and stays null until then, so each lookup checks for null first and returns "" for an
 * unknown value. EnumValue can only be built through addEnum, as its constructor is private.
 */
package com.branerix.fourglstudio.core.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FourglDomain {

   private String name;
   private String description;
   /**
    * The description of the native data type (an item name of FourglstudioEnums.DataType), null
    * when not known.
    */
   private String datatype;
   private List<Segment> segments = new ArrayList<Segment>();
   /**
    * Keyed by value name; null until the first addEnum or setEnumerations.
    */
   private Map<String, EnumValue> enumerations;

   public FourglDomain(String name) {
      this.name = name;
   }
   
   public String getName() {
         return name;
   }

   public void setName(String name) {
         this.name = name;
   }

   public String getDescription() {
      return description;
   }

   public void setDescription(String a_description) {
      this.description = a_description;
   }
   
   /**
    * @return the description of the native data type, e.g. "String"; see
    *         FourglstudioEnums.DomainDataType.findByDescription
    */
   public String getDatatype() {
      return datatype;
   }

   public void setDatatype(String a_datatype) {
      this.datatype = a_datatype;
   }

   /**
    * @return the segments of a segmented domain in their order, empty for other domains
    */
   public List<Segment> getSegments() {
      return segments;
   }

   public void addSegment(Segment segment) {
      segments.add(segment);
   }

   public Map<String, EnumValue> getEnumerations() {
      return enumerations;
   }
   
   public void setEnumerations(Map<String, EnumValue> enums) {
      this.enumerations = enums;
   }
   
   public String getEnumDescription(String enumName) {
      if (enumerations == null) return "";
      EnumValue enumValue = enumerations.get(enumName);
      if (enumValue == null) return "";
      else return enumValue.getDescription();
   }
   public void addEnum(String enumName, String enumDescription) {
	   addEnum(enumName, enumDescription, null);
   }
   /**
    * Adding a name already present replaces its earlier value.
    */
   public void addEnum(String enumName, String enumDescription, String enumPosition) {
      if (enumerations == null) {
    	  enumerations = new HashMap<String, EnumValue>();
      }
      enumerations.put(enumName, new EnumValue(enumName, enumDescription, enumPosition));
   }
   
   /**
    * Same text as getDescription, so it may be null.
    */
   public String getHoverText() {
	   return getDescription();
   }
   public String getEnumHoverText(String enumName) {
	   if (enumerations == null) return "";
	   EnumValue enumValue = enumerations.get(enumName);
	   if (enumValue == null) return "";
	   return enumValue.getHoverText();
   }
   
   /**
    * Inner (non-static) class, so each value is tied to the domain that created it.
    */
   public class EnumValue {
	   private String name;
	   private String description;
	   private String position;
	   
	   private EnumValue(String name, String description, String position) {
		   this.name = name;
		   this.description = description;
		   this.position = position;
	   }
	   
	   public String getName() {
		   return name;
	   }
	   public String getDescription() {
		   return description;
	   }
	   public String getPosition() {
		   return position;
	   }
	   /**
	    * Adds the position in brackets when known, e.g. description "Open" with position "2" gives
	    * "Open [2]".
	    */
	   public String getHoverText() {
		   String hoverText = description;
	       if (position != null) {
	    	   hoverText = hoverText + " [" + position + "]";
	       }
	       return hoverText;
	   }
   }

   /**
    * One segment of a segmented domain, given by the domain of its value.
    */
   public static class Segment {
	   private final String domain;

	   public Segment(String domain) {
		   this.domain = domain;
	   }

	   public String getDomain() {
		   return domain;
	   }
   }
}
