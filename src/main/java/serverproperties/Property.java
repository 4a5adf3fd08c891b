package serverproperties;

/**
 * Holds one named value. The id tells which value field is in use: 0 none, 1 string, 2 int, 3
 * boolean. The unused fields keep their defaults.
 */
public class Property {
	
	public String name;
	String value_string;
	int value_int;
	boolean value_bool;
	public int id;
	
	public Property(String name, String value_string) {
		this.id = 1;
		this.name = name;
		this.value_string = value_string;
	}
	
	public Property(String name, int value_int) {
		this.id = 2;
		this.name = name;
		this.value_int = value_int;
	}
	
	public Property(String name, boolean value_bool) {
		this.id = 3;
		this.name = name;
		this.value_bool = value_bool;
	}
	
	public Property(String name) {
		this.id = 0;
		this.name = name;
	}
	
	/**
	 * An id outside 0 to 3 can only come from writing the public field; it prints all three value
	 * fields under [ERROR].
	 */
	public void print() {
		if(this.id == 0)
			System.out.println("[NO VALUE] " + this.name);
		else if(this.id == 1)
			System.out.println("[STRING] " + this.name + " = " + this.value_string);
		else if(this.id == 2)
			System.out.println("[INTEGER] " + this.name + " = " + this.value_int);
		else if(this.id == 3)
			System.out.println("[BOOLEAN] " + this.name + " = " + this.value_bool);
		else
			System.out.println("[ERROR] " + this.name + " - " + this.value_string + " - " + this.value_int + " - " + this.value_bool);
	}

	/** Returns the string value of this property or null, if it is no string. **/
	public String getString() {
		if(this.id == 1)
			return this.value_string;
		else
			return null;
	}
	
	/** Returns the integer value of this property; throws a NullPointerException, if it is no integer. **/
	public int getInteger() {
		if(this.id == 2)
			return this.value_int;
		else
			return (Integer) null;
	}
	
	/** Returns the boolean value of this property; throws a NullPointerException, if it is no boolean. **/
	public boolean getBoolean() {
		if(this.id == 3)
			return this.value_bool;
		else
			return (Boolean) null;
	}
	
	/** Returns the ID of the type of this field (0 = no value, 1 = String, 2 = Integer, 3 = Boolean). **/
	public int getID() {
		return this.id;
	}
	
	/** Sets the value to the specified (new) value. **/
	public boolean set(String value) {
		// Accepts only a value of the type fixed by the constructor. Otherwise it returns false
		// and leaves the value unchanged, so the id never changes.
		if(this.id == 1) {
			this.value_string = value;
			return true;
		} else
			return false;
	}
	
	/** Sets the value to the specified (new) value. **/
	public boolean set(int value) {
		if(this.id == 2) {
			this.value_int = value;
			return true;
		} else
			return false;
	}
	
	/** Sets the value to the specified (new) value. **/
	public boolean set(boolean value) {
		if(this.id == 3) {
			this.value_bool = value;
			return true;
		} else
			return false;
	}
	
	/** Returns the value of this key as a string. **/
	public String getValueAsString() {
		// A property without a value (id 0) gives an empty string, not null.
		if(this.id == 1)
			return this.value_string;
		else if(this.id == 2)
			return String.valueOf(this.value_int);
		else if(this.id == 3)
			return String.valueOf(this.value_bool);
		else
			return "";
	}
}
