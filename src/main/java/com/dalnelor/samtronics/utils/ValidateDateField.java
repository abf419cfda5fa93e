/*
 * Static checks for form input. Most string validators match their input against a regular
 * expression and return an error message on failure or null on success. The regex-based ones also
 * set the shared isValidationCalled flag. The two dateVadidation overloads parse dates in
 * MM/dd/yyyy (or MM/dd/yyyy HH:mm) form and compare them with the present as formatted by showDate
 * or showDateTime. The comparison they run is chosen by one of the integer query constants.
 */
package com.dalnelor.samtronics.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidateDateField {

	/**
	 * Query codes for dateVadidation. Codes 1, 2, 3 and 6 are handled by the single-date overload,
	 * and codes 4 and 5 by the start/end overload.
	 */
	public static final int DATE_EQUAL_TO_TODAY = 1;

	public static final int DATE_EQUAL_TO_GREATER_THAN_TODAY = 2;

	public static final int DATE_EQUAL_TO_LESS_THAN_TODAY = 3;

	public static final int END_DATE_GREATER_OR_EQUAL_TO_START_DATE = 4;

	public static final int END_DATE_CAN_GREATER_THAN_TODAY = 5;

	public static final int DATE_TIME_EQUAL_TO_GREATER_THAN_CURRENT_DATE_TIME = 6;

	
	/**
	 * Validators set this to true after a failed check and false after a passed one. It is static,
	 * so it holds the outcome of whichever validator last set it, across every field and caller.
	 */
	public static boolean isValidationCalled=false;

	public static String numericValidation(CharSequence input) {
		String msg = "";

		// Pattern.matches must match the whole input and + needs at least one digit, so both "12a"
		// and "" return the message.
		if (!Pattern.matches("^[0-9]+$", input)) {
			msg = "Invalid input! Only numeric(0-9) allowed";

			isValidationCalled=true;

			return msg;
		}else{
			isValidationCalled=false;
		}
		return null;
	}

	public static String textValidation(CharSequence input) {
		String msg = "";

		if (!Pattern.matches("^[A-Za-z]+$", input)) {
			msg = "Invalid input! input must have only a-z";

			
			isValidationCalled=true;

			return msg;

		}else{
			isValidationCalled=false;

		}
		

		return null;
	}

	public static String numericPasswordValidation(CharSequence input) {
		String msg = "";

		// The whole input must match, so 1 to 16 digits pass, while an empty string or a 17-digit
		// string fails.
		if (!Pattern.matches("[0-9]{1,16}$", input)) {
			msg = "Invalid input! Enter numeric(0-9) password only";

			isValidationCalled=true;
			return msg;
		}
		else{
			isValidationCalled=false;
		}
		return null;

	}

	public static String emailValidation(CharSequence email) {

		Pattern emailPattern = Pattern.compile(
				"([a-zA-Z0-9_\\-\\.]+)@((\\[a-z]{1,3}\\.[a-z]{1,3}\\.[a-z]{1,3}\\.)|(([a-zA-Z\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)",
				Pattern.MULTILINE);
		if (emailPattern.matcher(email).matches()) {
			isValidationCalled=false;
			return null;
		} else {
			String invalidMail="Invalid Email ID!";
			isValidationCalled=true;
			return invalidMail;

		}
	}



	public static String passwordValidation(CharSequence password) {
		try{
			// Only the first character is inspected. An empty password makes charAt(0) throw, and
			// the catch returns an "Exception: ..." message without updating isValidationCalled.
			final String FIRST = String.valueOf(password.charAt(0));
				Pattern specialCharacter = Pattern.compile("[^a-zA-Z0-9]");
				Matcher matcher   =  specialCharacter.matcher(FIRST);
				if(matcher.matches()){
					isValidationCalled=true;
					return"Passwod must not start with special character!";
				}				
		}catch(Exception e){
			return 	"Exception: " + e.getMessage();
		}
		isValidationCalled=false;
		return null;
	}
	
	
	public static String blankFieldVailidation(String input) {
		// Returns the message for an empty string and null otherwise. Unlike the regex validators
		// it leaves isValidationCalled unchanged.
		if(input.equals("")|| input.equals(null)){
			return "Requied field";
		}else{
			return null;
		}
	}


	/**
	 * Returns true when currentDate breaks the condition named by queries. It returns false when
	 * the condition holds, when parsing fails, or for a code this overload does not handle. Both
	 * sides use the same pattern, so the time of day is dropped and dates compare by calendar day.
	 */
	public static boolean dateVadidation(String currentDate, int queries){

		// Formatting and then parsing turns now into midnight of the current day, which makes it
		// comparable with the parsed input.
		String todayDate=showDate(System.currentTimeMillis());


		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

		if(queries==ValidateDateField.DATE_EQUAL_TO_TODAY){
			try{
				Date today = sdf.parse(todayDate);
				Date current = sdf.parse(currentDate);
				if(current.equals(null)|| current.equals("")){ 
					return true; 
				}else {
					// Any day other than today returns true; only a same-day match returns false.
					if (today.before(current)) {
						return true;
					} else if (today.after(current)) {

						return true;
					} else {
						return false; // The current is equal to today
					}
				}
			}catch (Exception e){

			}
		}
		if(queries==ValidateDateField.DATE_TIME_EQUAL_TO_GREATER_THAN_CURRENT_DATE_TIME){
			try{
				// Switches today to date plus minute so both sides of the comparison carry a time.
				todayDate=showDateTime(System.currentTimeMillis());
			}catch (Exception e){
				return false;
			}
			try{
				// This query compares to the minute with MM/dd/yyyy HH:mm. It returns true only
				// when the input is earlier than the current minute.
				sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm");
				Date today = sdf.parse(todayDate);

				Date current = sdf.parse(currentDate);
				if(current.equals(null)|| current.equals("")){ 
					return  true; 
				}else {
					if (today.after(current)) {
						return true;
					} else {
						return false;
					}
				}
			}catch (Exception e){

			}
		}
		if(queries==ValidateDateField.DATE_EQUAL_TO_LESS_THAN_TODAY){
			try{
				Date today = sdf.parse(todayDate);
				Date current = sdf.parse(currentDate);
				if(current.equals(null)|| current.equals("")){ 
					return true; 
				}else {
					// A future date breaks "equal to or less than today" and returns true; today
					// and earlier fall through to false.
					if (today.before(current)) {
						return true;
					}
				}
			}catch (Exception e){
			}
		}
		if(queries==ValidateDateField.DATE_EQUAL_TO_GREATER_THAN_TODAY){
			try{
				Date today = sdf.parse(todayDate);
				Date current = sdf.parse(currentDate);
				if(current.equals(null)|| current.equals("")){ 
					return true; 
				}else {
					// A past date returns true; today or later falls through to false.
					if (today.after(current)) {

						return true;
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		if(queries==ValidateDateField.DATE_EQUAL_TO_GREATER_THAN_TODAY){
			try{

				Date today = sdf.parse(todayDate);
				Date current = sdf.parse(currentDate);
				if(current.equals(null)|| current.equals("")){ 
					return true; 
				}else {
					if (today.after(current)) {
						return true;
					}
				}

			}catch (Exception e){
			}
		}

		return false;

	}
	
	/**
	 * For both handled codes, this returns true when endDate is before startDate, whatever either
	 * date's relation to today. It also returns true when any date fails to parse, and false
	 * otherwise.
	 */
	public static boolean dateVadidation(String startDate, String endDate ,int queries) {


		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");


		String todayDate=showDate(System.currentTimeMillis());

		if(queries==ValidateDateField.END_DATE_CAN_GREATER_THAN_TODAY){
			try{
				Date csDate = sdf.parse(startDate);
				Date ceDate = sdf.parse(endDate);
				Date today = sdf.parse(todayDate);
				if (ceDate.before(csDate)) {
					if(ceDate.before(today)){
						return true;
					}else{
						return true;
					}
				}
			}catch (Exception e){
				return true;
			}

		}

		if(queries==ValidateDateField.END_DATE_GREATER_OR_EQUAL_TO_START_DATE){
			
				try{
					Date csDate = sdf.parse(startDate);
					Date ceDate = sdf.parse(endDate);
					Date today = sdf.parse(todayDate);
					if (csDate.after(ceDate)) {
						if(today.before(ceDate)){
							return true;
						}else{
							return true;
						}
					}else{
						return false;
					}
				}catch (Exception e){
					return true;
				}
			
		}

		return false;

	}
	
	/**
	 * Formats epoch milliseconds as MM/dd/yyyy in the device's default time zone, the same pattern
	 * dateVadidation parses.
	 */
	public static String showDate(long time) {
		Date date = new Date(time);
		final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		return sdf.format(date);
	}
	
	public static String showDateTime(long time) {
		Date date = new Date(time);
		final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm");
		return sdf.format(date);
	}


}
