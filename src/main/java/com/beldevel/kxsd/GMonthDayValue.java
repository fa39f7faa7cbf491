package com.beldevel.kxsd;

/**
 * tzIndicator holds a GMonthDayType constant 0-3 and indexes comparisonTable, so any other value
 * makes compareTo throw ArrayIndexOutOfBoundsException. tzHour and tzMinute only matter in the two
 * offset states.
 */
public class GMonthDayValue extends DataValue { 
	private byte tzIndicator = GMonthDayType.NO_TIMEZONE;
	private byte month = 0;
	private byte day = 0;
	private byte tzHour = 0;
	private byte tzMinute = 0;
	//Comparison method, indexed by [this tzIndicator][other tzIndicator]
	private byte [][] comparisonTable =
	{
		{ 0, 1, 1, 1 },
		{ 2, 0, 4, 3 },
		{ 2, 4, 4, 5 },
		{ 2, 3, 5, 3 }
	};	
	public GMonthDayValue( byte inMonth, byte inDay, byte inTzHour, byte inTzMinute, byte inTzIndicator){ 
		month = inMonth;
		day = inDay;
		tzHour = inTzHour;
		tzMinute = inTzMinute;
		tzIndicator = inTzIndicator;
	}	
	public byte code() { 
		return Schema.GMONTHDAY;
	}
	/**
	 * Valid fields land in disjoint bits: indicator 0-1, month 2-5, day 6-10, offset from bit 12.
	 * "--12-25Z" gives 48 ^ 1600 ^ 1 = 1649.
	 */
	public int hashCode() { 
		int retval = 
			month << 2 ^
			day << 6 ^
			tzIndicator;
		if (tzIndicator == GMonthDayType.POSITIVE_TIMEZONE || tzIndicator == GMonthDayType.NEGATIVE_TIMEZONE) { 
			retval = retval ^ tzHour << 12 ^ tzMinute << 18;
		}		
		return retval;
	}
	public boolean equals(Object object) { 
		if (object == null || !(object instanceof GMonthDayValue)) { 
			return false;
		}
		GMonthDayValue test = (GMonthDayValue) object;
		// Without an offset only indicator, month and day count, so "--12-25" never equals
		// "--12-25Z".
		if (tzIndicator == GMonthDayType.POSITIVE_TIMEZONE || tzIndicator == GMonthDayType.NEGATIVE_TIMEZONE) { 
			if (tzIndicator != test.tzIndicator || month != test.month || day != test.day || tzHour != test.tzHour || tzMinute != test.tzMinute) { 
				return false;
			}
			else {
				return true;
			}
		}
		else {
			if (tzIndicator != test.tzIndicator || month != test.month || day != test.day) { 
				return false;
			}
			else {
				return true;
			}
		}
	}
	/**
	 * Returns -1, 0 or 1, or -2 when the order cannot be decided.
	 */
	public int compareTo(DataValue c2) throws Exception { 
		if (c2 == null || !(c2 instanceof GMonthDayValue)) { 
			throw new Exception();
		}
		GMonthDayValue gv2 = (GMonthDayValue) c2;
		byte comparisonMethod = comparisonTable[tzIndicator][gv2.tzIndicator];
		// Equal offsets cancel out, so month and day alone decide.
		if (comparisonMethod == 3) { 
			if (tzHour == gv2.tzHour && tzMinute == gv2.tzMinute) { 
				comparisonMethod = 0;
			}
		}
		switch (comparisonMethod) { 
			case 0: 
				if (month < gv2.month) { 
					return -1;
				}
				else if (month > gv2.month) { 
					return 1;
				}			
				if (day < gv2.day) { 
					return -1;
				}
				else if (day > gv2.day) { 
					return 1;
				}
				else { 
					return 0;
				}
			case 1: {
				//Add to normalize timezone and then compare
				DateTimeValue t1;
				DateTimeValue t2;
				//t1 at 14:00, the widest possible timezone offset
				t1 = new DateTimeValue(2004, month, day, (byte) 14, (byte) 00, (byte) 00, null, true);
				//Move t2 to UTC by its offset gv2.tzHour:gv2.tzMinute
				t2 = new DateTimeValue(2004, gv2.month, gv2.day, (byte) 00, (byte) 00, (byte) 00, null, true);
				t2 = t2.add(gv2.tzIndicator == GMonthDayType.NEGATIVE_TIMEZONE, 0, 0, 0, gv2.tzHour, gv2.tzMinute, 0, null);
				if (t1.compareTo(t2) == -1) { 
					return -1;
				}
				else { 
					//Shift t1 by 28 hours, the full span of possible timezones
					t1 = t1.add(false, 0, 0, 0, 28, 0, 0, null);
					if (t1.compareTo(t2) == 1) { 
						return 1;	
					}
					else { 
						// t2 lies inside the 28-hour window from t1, so the order is
						// indeterminate.
						return -2;
					}
				}
			}
			case 2: { 
				DateTimeValue t1;
				DateTimeValue t2;
				//Apply this timezone to t1
				t1 = new DateTimeValue(2004, month, day, (byte) 00, (byte) 00, (byte) 00, null, true);
				t1 = t1.add(tzIndicator == GMonthDayType.NEGATIVE_TIMEZONE, 0, 0, 0, tzHour, tzMinute, 0, null);
				//t2 at 14:00, the widest possible timezone offset
				t2 = new DateTimeValue(2004, gv2.month, gv2.day, (byte) 14, (byte) 00, (byte) 00, null, true);
				if (t1.compareTo(t2) == 1) { 
					return 1;
				}
				else { 
					//Shift t2 by 28 hours, the full span of possible timezones
					t2 = t2.add(false, 0, 0, 0, 28, 0, 0, null);
					if (t1.compareTo(t2) == -1) { 
						return -1;
					}
					else { 
						// t1 lies inside the 28-hour window from t2, so the order is
						// indeterminate.
						return -2;
					}
				}							
			}
			// Offsets of opposite sign are both moved to UTC and compared as instants.
			case 5: { 
				DateTimeValue t1;
				DateTimeValue t2;
				//Move t1 to UTC by its offset tzHour:tzMinute
				t1 = new DateTimeValue(2004, month, day, (byte) 00, (byte) 00, (byte) 00, null, true);
				t1 = t1.add(tzIndicator == GMonthDayType.NEGATIVE_TIMEZONE, 0, 0, 0, tzHour, tzMinute, 0, null);
				//Move t2 to UTC by its offset gv2.tzHour:gv2.tzMinute
				t2 = new DateTimeValue(2004, gv2.month, gv2.day, (byte) 00, (byte) 00, (byte) 00, null, true);
				t2 = t2.add(gv2.tzIndicator == GMonthDayType.NEGATIVE_TIMEZONE, 0, 0, 0, gv2.tzHour, gv2.tzMinute, 0, null);
				return t1.compareTo(t2);
			}
			//Have enough information to know for certain
			case 3: {
				// Offsets here are zero or negative. On the same date the larger negative offset
				// is later, so "--12-25-05:00" follows "--12-25-02:00".
				if (month < gv2.month) { 
					return -1;
				}
				else if (month > gv2.month) { 
					return 1;
				}			
				if (day < gv2.day) { 
					return -1;
				}
				else if (day > gv2.day) { 
					return 1;
				}
				else if (tzHour < gv2.tzHour) { 
					return -1;
				}
				else if (tzHour > gv2.tzHour) { 
					return 1;
				}
				else if (tzMinute < gv2.tzMinute) { 
					return -1;
				}
				else if (tzMinute > gv2.tzMinute) { 
					return 1;
				}
				else { 
					return 0;
				}
			}
			case 4: {
				// On the same date "--12-25+05:00" against "--12-25+02:00" returns -1.
				if (month < gv2.month) { 
					return -1;
				}
				else if (month > gv2.month) { 
					return 1;
				}			
				if (day < gv2.day) { 
					return -1;
				}
				else if (day > gv2.day) { 
					return 1;
				}
				else { 
					//Reverse comparison since moving an instance with a larger tzHour to UTC will result
					//in a smaller instance of month
					if (tzHour < gv2.tzHour) { 
						return 1;
					}
					else if (tzHour > gv2.tzHour) { 
						return -1;
					}
					else if (tzMinute < gv2.tzMinute) { 
						return 1;
					}
					else if (tzMinute > gv2.tzMinute) { 
						return -1;
					}
					else { 
						return 0;
					}					
				}
			}
			default: 
				return -2;
		}
	} 
}
