/*
 * Holds one heart rate entry: the same fields as the activity summary plus a heartRate value.
 * Values enter through the full constructor or the setters and leave through the getters
 * unchanged; no method computes, validates or converts anything. Every field is a wrapper type,
 * and the no-argument constructor leaves all of them null. A getter result assigned to an int
 * therefore throws NullPointerException if its setter was never called.
 */
package app.model;

public class HeartRateRecord implements java.io.Serializable{

	private Long id;
	private String mid;
	private String bleMac;
	private Integer upload;
	private String date;
	private String dateTime;
	private Integer dateYear;
	private Integer dateMonth;
	private Integer dateDay;
	private Integer mode;
	/**
	 * Start and end are kept as separate hour and minute Integers, with no range or order check.
	 * For example, startHour 9, startMin 30, endHour 10, endMin 15 is stored as four values, and
	 * the caller must work out any duration from them (75 minutes here).
	 */
	private Integer startHour;
	private Integer startMin;
	private Integer endHour;
	private Integer endMin;
	private Integer times;
	/**
	 * In the full constructor heartRate is the sixteenth argument, right after times and before
	 * step. This is the one place where the parameter order differs from the activity summary's.
	 */
	private Integer heartRate;
	private Integer step;
	private Float distance;
	private Float calories;
	private String reserve0;
	private String reserve1;


	/** default constructor */
	public HeartRateRecord() {
	}

	/** full constructor */
	public HeartRateRecord(Long id,String mid,String bleMac,Integer upload,String date,String dateTime,
						   Integer dateYear,Integer dateMonth,Integer dateDay,Integer mode,Integer startHour,
						   Integer startMin,Integer endHour,Integer endMin,Integer times,Integer heartRate,
						   Integer step,Float distance,Float calories,String reserve0,String reserve1) {
		// Each argument is copied straight into the field of the same name, and nothing is checked
		// or derived. Date, dateTime and the year, month and day fields hold whatever the caller
		// passes, even if they disagree.
		this.id =id;
		this.mid =mid;
		this.bleMac =bleMac;
		this.upload =upload;
		this.date =date;
		this.dateTime =dateTime;
		this.dateYear =dateYear;
		this.dateMonth =dateMonth;
		this.dateDay =dateDay;
		this.mode =mode;
		this.startHour =startHour;
		this.startMin =startMin;
		this.endHour =endHour;
		this.endMin =endMin;
		this.times =times;
		this.heartRate =heartRate;
		this.step =step;
		this.distance =distance;
		this.calories =calories;
		this.reserve0 =reserve0;
		this.reserve1 =reserve1;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public void setDateYear(Integer dateYear) {
		this.dateYear = dateYear;
	}

	public void setDistance(Float distance) {
		this.distance = distance;
	}

	public void setEndHour(Integer endHour) {
		this.endHour = endHour;
	}

	public void setEndMin(Integer endMin) {
		this.endMin = endMin;
	}

	public void setHeartRate(Integer heartRate) {
		this.heartRate = heartRate;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setMode(Integer mode) {
		this.mode = mode;
	}

	public void setReserve0(String reserve0) {
		this.reserve0 = reserve0;
	}

	public void setReserve1(String reserve1) {
		this.reserve1 = reserve1;
	}

	public void setStartHour(Integer startHour) {
		this.startHour = startHour;
	}

	public void setStartMin(Integer startMin) {
		this.startMin = startMin;
	}

	public void setStep(Integer step) {
		this.step = step;
	}

	public void setTimes(Integer times) {
		this.times = times;
	}

	public void setUpload(Integer upload) {
		this.upload = upload;
	}

	public String getBleMac() {
		return this.bleMac;
	}
	public Float getCalories() {
		return this.calories;
	}
	public String getDate() {
		return this.date;
	}
	public Integer getDateDay() {
		return this.dateDay;
	}
	public Integer getDateMonth() {
		return this.dateMonth;
	}
	public String getDateTime() {
		return this.dateTime;
	}
	public Integer getDateYear() {
		return this.dateYear;
	}
	public Float getDistance() {
		return this.distance;
	}
	public Integer getEndHour() {
		return this.endHour;
	}
	public Integer getEndMin() {
		return this.endMin;
	}
	public Integer getHeartRate() {
		return this.heartRate;
	}
	public Long getId() {
		return this.id;
	}
	public String getMid() {
		return this.mid;
	}
	public Integer getMode() {
		return this.mode;
	}
	public String getReserve0() {
		return this.reserve0;
	}
	public String getReserve1() {
		return this.reserve1;
	}
	public Integer getStartHour() {
		return this.startHour;
	}
	public Integer getStartMin() {
		return this.startMin;
	}
	public Integer getStep() {
		return this.step;
	}
	public Integer getTimes() {
		return this.times;
	}
	public Integer getUpload() {
		return this.upload;
	}
	
	public void setBleMac(String bleMac) {
		this.bleMac = bleMac;
	}
	public void setCalories(Float calories) {
		this.calories = calories;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setDateDay(Integer dateDay) {
		this.dateDay = dateDay;
	}
	public void setDateMonth(Integer dateMonth) {
		this.dateMonth = dateMonth;
	}

}
