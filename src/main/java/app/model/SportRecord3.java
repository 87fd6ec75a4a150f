/*
 * Holds one sport session, stored through the setters or the full constructor and read back
 * through the getters without any processing. Unlike the other records, it keeps the session's
 * start and end as java.util.Date objects instead of hour and minute integers. It also adds climb,
 * swingArm, lapRecording, poolLength and pictureFilePath fields. All fields are wrapper or
 * reference types that stay null after the no-argument constructor until they are set.
 */
package app.model;

import java.util.Date;

public class SportRecord3 implements java.io.Serializable{

	private Long id;
	private String mid;
	private String bleMac;
	private Integer upload;
	private String date;
	private Integer dateYear;
	private Integer dateMonth;
	/**
	 * The year, month and day Integers are separate from both the date string and startTime.
	 * setStartTime does not update them, so a caller that changes the start must set them too if
	 * they are meant to agree.
	 */
	private Integer dateDay;
	private Integer mode;
	private String pictureFilePath;
	/**
	 * startTime and endTime hold the Date objects passed in, not copies, and the getters return
	 * those same objects. Calling setTime on a returned Date therefore changes this record as
	 * well.
	 */
	private Date startTime;
	private Date endTime;
	private Integer step;
	private Float distance;
	private Float calories;
	private Integer climb;
	private Integer swingArm;
	private Integer lapRecording;
	/**
	 * No unit or range is enforced here; a null or zero value is stored as given.
	 */
	private Integer poolLength;
	private String reserve0;
	private String reserve1;
	public SportRecord3() {
	}

	/** full constructor */
	public SportRecord3(Long id,String mid, String bleMac, Integer upload,String date,Integer dateYear, Integer dateMonth,
						Integer dateDay,Integer mode, String pictureFilePath, Date startTime, Date endTime, Integer step,
						Float distance, Float calories, Integer climb, Integer swingArm, Integer lapRecording, Integer poolLength,
						String reserve0, String reserve1) {

		// Parameters are assigned by position. Step, climb, swingArm, lapRecording and poolLength
		// are all Integer, and distance and calories are both Float. Two of them exchanged in a
		// call still compile and are stored in the wrong fields.
		this.id = id;
		this.mid = mid;
		this.bleMac = bleMac;
		this.upload = upload;
		this.date = date;
		this.dateYear =dateYear;
		this.dateMonth = dateMonth;
		this.dateDay = dateDay;
		this.mode = mode;
		this.pictureFilePath = pictureFilePath;
		this.startTime = startTime;
		this.endTime = endTime;
		this.step = step;
		this.distance = distance;
		this.calories = calories;
		this.climb = climb;
		this.swingArm = swingArm;
		this.lapRecording =lapRecording;
		this.poolLength = poolLength;
		this.reserve0 = reserve0;
		this.reserve1 = reserve1;
	}

	public void setDateMonth(Integer dateMonth) {
		this.dateMonth = dateMonth;
	}

	public void setDateYear(Integer dateYear) {
		this.dateYear = dateYear;
	}

	public void setDistance(Float distance) {
		this.distance = distance;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setLapRecording(Integer lapRecording) {
		this.lapRecording = lapRecording;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setMode(Integer mode) {
		this.mode = mode;
	}

	public void setPictureFilePath(String pictureFilePath) {
		this.pictureFilePath = pictureFilePath;
	}

	public void setPoolLength(Integer poolLength) {
		this.poolLength = poolLength;
	}

	public void setReserve0(String reserve0) {
		this.reserve0 = reserve0;
	}

	public void setReserve1(String reserve1) {
		this.reserve1 = reserve1;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public void setStep(Integer step) {
		this.step = step;
	}

	public void setSwingArm(Integer swingArm) {
		this.swingArm = swingArm;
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
	public Integer getClimb() {
		return this.climb;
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
	public Integer getDateYear() {
		return this.dateYear;
	}
	public Float getDistance() {
		return this.distance;
	}
	public Date getEndTime() {
		return this.endTime;
	}
	public Long getId() {
		return this.id;
	}
	public Integer getLapRecording() {
		return this.lapRecording;
	}
	public String getMid() {
		return this.mid;
	}
	public Integer getMode() {
		return this.mode;
	}

	public String getPictureFilePath() {
		return this.pictureFilePath;
	}
	public Integer getPoolLength() {
		return this.poolLength;
	}
	public String getReserve0() {
		return this.reserve0;
	}
	public String getReserve1() {
		return this.reserve1;
	}
	public Date getStartTime() {
		return this.startTime;
	}
	public Integer getStep() {
		return this.step;
	}
	public Integer getSwingArm() {
		return this.swingArm;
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
	public void setClimb(Integer climb) {
		this.climb = climb;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setDateDay(Integer dateDay) {
		this.dateDay = dateDay;
	}

}
