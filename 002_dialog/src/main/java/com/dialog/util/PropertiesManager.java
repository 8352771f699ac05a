package com.dialog.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JOptionPane;

/**
 * 	Class to manage the PROPERTIES files 
 */
public class PropertiesManager {
	
	private Properties props = new Properties();
	private String propertiesFilePath;
	
	/**
	 * Constructor for PropertiesManager class
	 * @param propFileName The name of the properties file.
	 */
	public PropertiesManager(String propFileName) {
		this.propertiesFilePath = propFileName;
		
		File f = new File(this.propertiesFilePath);
		// A newly created file is empty and is not read, so props starts empty.
		if(!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e) {				
				JOptionPane.showMessageDialog(null, 
						"Failed creating file \"" + this.propertiesFilePath + "\".",
						"Failed creating file",
						JOptionPane.INFORMATION_MESSAGE);
			}
		} else { 
			readProperties();
		}
	}

	/**
	 * Getter for props object.
	 * @return Read properties in a Properties object.
	 */
	public Properties getProps() {
		return props;
	}

	/**
	 * Read properties file into "props" object.
	 */
	@SuppressWarnings("resource")
	public void readProperties() {
			
		// Variables declaration	
		FileInputStream fis = null; 
				
		try {
			fis = new FileInputStream(this.propertiesFilePath);
		} catch (FileNotFoundException e) {
			JOptionPane.showMessageDialog(null, 
					"Could not find file \"" + this.propertiesFilePath + "\"",
					"Could not find file",
					JOptionPane.INFORMATION_MESSAGE);
		}
		
		try {
			// If the file could not be opened, props keeps whatever it held before.
			if(fis == null || fis != null && fis.available() < 0) {
				return;
			}
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, 
					"Error while cheking if file \"" + this.propertiesFilePath + "\", is empty.",
					"File IOException",
					JOptionPane.INFORMATION_MESSAGE);
		}
		
		try {
			// load adds to the existing entries without clearing them, so a key removed from the
			// file stays in props after a reread.
			this.props.load(fis);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, 
					"Error while loading file \"" + this.propertiesFilePath + "\"",
					"File IOException",
					JOptionPane.INFORMATION_MESSAGE);
		}
		
		try {
			fis.close();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, 
					"Error while closing file \"" + this.propertiesFilePath + "\"",
					"File IOException",
					JOptionPane.INFORMATION_MESSAGE);
		}
	}
	
	/**
	 * Get the current value for a given property key.
	 * @param propertyKey The particular key value
	 * @return Object
	 */
	public Object getPropertyValue(String propertyKey) {

		Object value = null;
		if(this.props == null) {
			readProperties();
		}
		
		value = this.props.getProperty(propertyKey);
		
		return value;
	}

	/**
	 * Set the value for a given key in the properties file. If the key does not exist,
	 * a new property with this value is created.
	 * @param key The value of a particular property key in the properties file to be set.
	 * @param value The value of a new property key in the properties file.
	 */
	@SuppressWarnings({ "resource" })
	public void setProperty(String key, Object value) {

		// The cast needs a String value. Any other type throws ClassCastException, and a null
		// value throws NullPointerException, before anything is written.
		this.props.setProperty(key, (String)value);
		this.props.put(key, value);
		
		// If the properties file does not exist, create it.
		File f = new File(this.propertiesFilePath);
		if(!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e) {				
				JOptionPane.showMessageDialog(null, 
						"Failed creating file \"" + this.propertiesFilePath + "\"",
						"Failed creating file",
						JOptionPane.INFORMATION_MESSAGE);
			}
		}

		FileOutputStream fos = null;
		try {
			// Opening the stream truncates the file. store then writes every entry in props, so
			// the file ends up matching the in-memory map plus a comment and timestamp header.
			fos = new FileOutputStream(this.propertiesFilePath);
		} catch (FileNotFoundException e) {
			JOptionPane.showMessageDialog(null, 
					"Could not find file \"" + this.propertiesFilePath + "\"",
					"Could not find file",
					JOptionPane.INFORMATION_MESSAGE);
			// Nothing can be written; the value stays in props only.
			return;
		}
		
		try {
			this.props.store(fos, "");
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, 
					"Error while saving file \"" + this.propertiesFilePath + "\".",
					"File IOException",
					JOptionPane.INFORMATION_MESSAGE);
		}
		
		try {
			fos.close();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, 
					"Error while closing file \"" + this.propertiesFilePath + "\"",
					"File IOException",
					JOptionPane.INFORMATION_MESSAGE);
		}
	}
}
