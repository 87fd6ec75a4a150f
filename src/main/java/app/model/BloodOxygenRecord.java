/*
 * Holds one blood oxygen reading in private wrapper fields, set through the full constructor or
 * the setters and read back through the getters, with no computation. The no-argument constructor
 * leaves every field null, so any getter can return null before its setter runs. The day appears
 * both as the date and dateTime strings and as year, month, week, day and hour integers, and these
 * are never checked against each other.
 */
package app.model;

public class BloodOxygenRecord implements java.io.Serializable{
	private Long id;
	private String mid;
	private String bleMac;
	private String date;
	private String dateTime;
	private Integer dateYear;
	private Integer dateMonth;
	private Integer dateWeek;
	private Integer dateDay;
	private Integer dateHour;
	private Integer upload;
	/**
	 * This is a Boolean rather than a boolean, so it has three states. Code that writes if
	 * (record.getHistory()) throws NullPointerException when the value was never set.
	 */
	private Boolean history;
	/**
	 * No range check is applied; any value passed in, including null, is kept as given.
	 */
	private Integer bloodOxygen;
	private String data;
	private String reserve0;

	/** default constructor */
	public BloodOxygenRecord() {
	}

	/** full constructor */
	public BloodOxygenRecord(Long id,String mid,String bleMac,String date,
							 String dateTime,Integer dateYear,Integer dateMonth,
							 Integer dateWeek, Integer dateDay,Integer dateHour,
							 Integer upload,Boolean history,Integer bloodOxygen,
							 String data,String reserve0) {
		// Here upload is the eleventh of fifteen arguments and comes after dateHour, while the
		// activity and heart rate constructors put it fourth. Argument lists copied from those
		// constructors will not line up with this one.
		this.id =id;
		this.mid =mid;
		this.bleMac =bleMac;
		this.date =date;
		this.dateTime =dateTime;
		this.dateYear =dateYear;
		this.dateMonth =dateMonth;
		this.dateWeek =dateWeek;
		this.dateDay =dateDay;
		this.dateHour =dateHour;
		this.upload =upload;
		this.history =history;
		this.bloodOxygen =bloodOxygen;
		this.data =data;
		this.reserve0 =reserve0;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setReserve0(String reserve0) {
		this.reserve0 = reserve0;
	}

	public void setUpload(Integer upload) {
		this.upload = upload;
	}

	public String getBleMac() {
		return this.bleMac;
	}
	public Integer getBloodOxygen() {
		return this.bloodOxygen;
	}
	public String getData() {
		return this.data;
	}
	public String getDate() {
		return this.date;
	}
	public Integer getDateDay() {
		return this.dateDay;
	}
	public Integer getDateHour() {
		return this.dateHour;
	}
	public Integer getDateMonth() {
		return this.dateMonth;
	}
	public String getDateTime() {
		return this.dateTime;
	}
	public Integer getDateWeek() {
		return this.dateWeek;
	}
	public Integer getDateYear() {
		return this.dateYear;
	}
	public Boolean getHistory() {
		return this.history;
	}
	public Long getId() {
		return this.id;
	}
	public String getMid() {
		return this.mid;
	}
	public String getReserve0() {
		return this.reserve0;
	}
	public Integer getUpload() {
		return this.upload;
	}
	
	public void setBleMac(String bleMac) {
		this.bleMac = bleMac;
	}
	public void setBloodOxygen(Integer bloodOxygen) {
		this.bloodOxygen = bloodOxygen;
	}
	public void setData(String data) {
		this.data = data;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setDateDay(Integer dateDay) {
		this.dateDay = dateDay;
	}
	public void setDateHour(Integer dateHour) {
		this.dateHour = dateHour;
	}
	public void setDateMonth(Integer dateMonth) {
		this.dateMonth = dateMonth;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	public void setDateWeek(Integer dateWeek) {
		this.dateWeek = dateWeek;
	}
	public void setDateYear(Integer dateYear) {
		this.dateYear = dateYear;
	}
	public void setHistory(Boolean history) {
		this.history = history;
	}

}
