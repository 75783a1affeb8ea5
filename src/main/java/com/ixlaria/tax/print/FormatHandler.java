/*
 * Generates a Java source file that describes a print template, by reading config.xml with a SAX
 * parser. generateFile passes the table name and an optional version to setFormat, which builds a
 * private handler and parses the file. On the matching table element, startElement stores the
 * package, class name, comment and size in static fields and starts the class text; each later var
 * element becomes format.put lines and Properties entries. writeToFile then closes the method and
 * class and writes the text to className.java in the working directory.
 */
package com.ixlaria.tax.print;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.Properties;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * @explain: 读取 config.xml 中的模版配置，生成对应的格式类
 * @param: 参数：模版名称，版本号（一种模版格式不一致时，输入对应版本号）
 * @note   generateFile("税收通用完税证");
 *         生成的类包含各元素的坐标，类型设置
 * 
 */
public class FormatHandler extends DefaultHandler {
	/**
	 * Relative, so it is resolved against the working directory, which is what setFormat prints
	 * when the file is missing.
	 */
	private String path = "config.xml";
	private String tableName;
	private String version;
	private Properties format;
	/**
	 * Set or cleared only when a table element starts, so var elements count for the most recently
	 * opened table.
	 */
	private boolean thisTable;
	/**
	 * Generated source text; it gets its header only once a table matches, and writeToFile appends
	 * the closing lines.
	 */
	private StringBuffer sb;
	/**
	 * Static so that writeToFile and main, which hold no handler, can read the matched table's
	 * attributes after parsing.
	 */
	private static String packageName;
	private static String className;
	private static String comment;
	private static String width;
	private static String height;
	private static String lineSeparator = System.getProperty("line.separator");

	public static void main(String[] args) {
		try {
			System.out.println("begin");
			FormatHandler.generateFile("税收通用完税证");
			System.out.println(className + " output OK");
		} catch (Exception e) {
		}
	}

	public static void generateFile(String tableName) throws Exception {
		if (tableName != null) {
			// An empty version selects the table whose default attribute is true.
			StringBuffer temp = setFormat(tableName, "");
			writeToFile(temp);
		} else {
			throw new NullPointerException("cannot process NULL arguments");
		}
	}

	public static void generateFile(String tableName, String version)
			throws Exception {
		if (tableName != null && version != null) {
			StringBuffer temp = setFormat(tableName, version);
			writeToFile(temp);
		} else {
			throw new NullPointerException("cannot process NULL arguments");
		}
	}

	private static void writeToFile(StringBuffer valueFormat)
			throws IOException {
		// Closes getFormat and the class opened in startElement; setFormat has already thrown if
		// no table matched.
		valueFormat.append("\t\treturn format;" + lineSeparator);
		valueFormat.append("\t}" + lineSeparator);
		valueFormat.append("}" + lineSeparator);
		try {
			// The name comes from the classname attribute, and the file is created in the working
			// directory rather than under the package path.
			FileOutputStream fileOut = new FileOutputStream(className + ".java");
			OutputStreamWriter outWriter = new OutputStreamWriter(fileOut,
					"UTF-8");
			BufferedWriter outB = new BufferedWriter(outWriter);
			outB.write(valueFormat.toString());
			outB.close();
		} catch (IOException e) {
			// The original exception is replaced, so only the file name reaches the caller.
			throw new IOException(className + ".java write ERROR!");
		}
	}

	/**
	 * Only setFormat creates handlers, each with its own Properties and buffer, so one parse never
	 * sees another's entries.
	 */
	private FormatHandler(String tableName, String version) {
		this.tableName = tableName;
		this.version = version;
		this.format = new Properties();
		 this.sb = new StringBuffer();
	}

	public void startElement(String uri, String localName, String qualifiedName,
			Attributes attrs) throws SAXException {
		// A factory that is not namespace aware, as the default from newInstance is, reports an
		// empty localName, so the qualified name is used.
		String eleName = localName;
		if ("".equals(eleName)) {
			eleName = qualifiedName;
		}

		if (eleName.equals("table")) {
			// An empty version means the table marked default is wanted; generateFile(tableName)
			// passes "". Otherwise the table with that version is used.
			if (this.version.equals("") || this.version.equals(attrs.getValue("version"))) {
				// without a version, the table marked as default is used
				if ((tableName.equals(attrs.getValue("name")))
						&& (!this.version.equals("") || new Boolean(attrs.getValue("default")).booleanValue())) {
					// new Boolean on the default attribute is true only for "true" in any letter
					// case, so default="TRUE" qualifies and a missing attribute counts as false.
					this.thisTable = true;
					packageName = attrs.getValue("packagename");
					className = attrs.getValue("classname");
					comment = attrs.getValue("comment");
					width = attrs.getValue("width");
					height = attrs.getValue("height");
					// The header opens getFormat with Width and Height entries, which go only into
					// the source text, not into the format Properties.
					sb.append("package " + packageName + ";" + lineSeparator);
					sb.append(lineSeparator);
					sb.append("import java.util.HashMap;" + lineSeparator);
					sb.append(lineSeparator);
					sb.append("/**" + lineSeparator + "* " + lineSeparator
							+ "* @author Developer <br> " + lineSeparator + "*" + lineSeparator
							+ "* generared by FormatHandler " + new Date() + lineSeparator
							+ "* this is the format file of the " + comment + lineSeparator
							+ "* " + lineSeparator + "*/" + lineSeparator);
					sb.append("public class " + className + "{" + lineSeparator);
					sb.append("\tpublic static HashMap getFormat(){" + lineSeparator);
					sb.append("\t\tHashMap format = new HashMap();" + lineSeparator);
					sb.append("\t\tformat.put(\"Width\", \"" + width + "\");" + lineSeparator);
					sb.append("\t\tformat.put(\"Height\", \"" + height + "\");" + lineSeparator);
				} else {
					this.thisTable = false;
				}
			} else {
				// Reached only when a version was given and differs from this table's, so this
				// table's var elements are skipped.
				if ((tableName.equals(attrs.getValue("name")))
						&& (version.equals(attrs.getValue("version")))) {
					this.thisTable = true;
				} else {
					this.thisTable = false;
				}
			}
		}

		// Each var adds eight keys to both the source and the Properties: its name, plus -Type,
		// -X, -Y, -Font, -MultiLine, -LineHeight and -Visible. For element-name="amount" and
		// XCoordinate="120", the source gets format.put("amount-X", "120").
		if (("var".equals(eleName)) && (this.thisTable)) {

			sb.append("\t\tformat.put(\"" + attrs.getValue("element-name") + "\", \""
					+ attrs.getValue("element-name") + "\");" + lineSeparator);
			// Properties rejects null keys and values with NullPointerException, so every var in
			// the matched table needs all eight attributes read here; that exception is not a
			// SAXException and passes out of setFormat unwrapped.
			this.format.setProperty(attrs.getValue("element-name"), attrs
					.getValue("element-name"));

			sb.append("\t\tformat.put(\"" + attrs.getValue("element-name") + "-Type\", \""
					+ attrs.getValue("type") + "\");" + lineSeparator);
			this.format.setProperty(attrs.getValue("element-name") + "-Type",
					attrs.getValue("type"));

			sb.append("\t\tformat.put(\"" + attrs.getValue("element-name") + "-X\", \""
					+ attrs.getValue("XCoordinate") + "\");" + lineSeparator);
			this.format.setProperty(attrs.getValue("element-name") + "-X",
					attrs.getValue("XCoordinate"));

			sb.append("\t\tformat.put(\"" + attrs.getValue("element-name") + "-Y\", \""
					+ attrs.getValue("YCoordinate") + "\");" + lineSeparator);
			this.format.setProperty(attrs.getValue("element-name") + "-Y",
					attrs.getValue("YCoordinate"));

			sb.append("\t\tformat.put(\"" + attrs.getValue("element-name") + "-Font\", \""
					+ attrs.getValue("font") + "\");" + lineSeparator);
			this.format.setProperty(attrs.getValue("element-name") + "-Font",
					attrs.getValue("font"));

			sb.append("\t\tformat.put(\"" + attrs.getValue("element-name") + "-MultiLine\", \""
					+ attrs.getValue("multiline") + "\");" + lineSeparator);
			this.format.setProperty(attrs.getValue("element-name")
					+ "-MultiLine", attrs.getValue("multiline"));

			sb.append("\t\tformat.put(\"" + attrs.getValue("element-name") + "-LineHeight\", \""
					+ attrs.getValue("lineheight") + "\");" + lineSeparator);
			this.format.setProperty(attrs.getValue("element-name")
					+ "-LineHeight", attrs.getValue("lineheight"));

			sb.append("\t\tformat.put(\"" + attrs.getValue("element-name") + "-Visible\", \""
					+ attrs.getValue("visible") + "\");" + lineSeparator);
			this.format.setProperty(attrs.getValue("element-name") + "-Visible",
					attrs.getValue("visible"));
		}
	}

	/**
	 * Text content carries no data because all settings come from attributes, so this method and
	 * endElement do nothing.
	 */
	public void characters(char[] ch, int start, int length)
			throws SAXException {
	}

	public void endElement(String uri, String localName, String qualifiedName)
			throws SAXException {
	}

	private static StringBuffer setFormat(String tableName, String version)
			throws Exception {
		FormatHandler handler = new FormatHandler(tableName, version);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// do not resolve external entities
		try {
			// A parser that does not support a feature throws, and that is ignored so parsing
			// still goes ahead.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
		}
		InputStream in = null;
		try {
			in = new FileInputStream(handler.path);
		} catch (FileNotFoundException e) {
			System.out.println(System.getProperty("user.dir"));
			throw new FileNotFoundException(
					"The config.xml not found in the corrent path,please check!");
		} catch (Exception e) {
			throw new Exception("file open error,please check");
		}

		try {
			SAXParser saxParser = factory.newSAXParser();
			if (in != null) {
				// startElement runs for every element in the whole file, including those after the
				// matched table.
				saxParser.parse(in, handler);
			}
			in.close();
		} catch (SAXException e) {
			// The parser's message and position are dropped here.
			throw new Exception("parsing exception");
		} catch (IOException e) {
			throw new IOException("open the XML file exception");
		}

		// Empty when no table matched or the matched table had no var elements, and either case is
		// reported as a parse failure.
		if (handler.format.isEmpty()) {
			throw new Exception("parse the XML exception");
		}

		return handler.sb;
	}

	/**
	 * Holds the matched table's var entries, the same pairs as the format.put lines except Width
	 * and Height.
	 */
	public Properties getFormat() {
		return this.format;
	}

	/**
	 * Affects only this handler, and takes effect only if set before parsing starts.
	 */
	public void setPath(String path) {
		this.path = path;
	}
}
