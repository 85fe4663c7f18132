/*
 * Holds one alarm's settings as public, mutable fields: on/off status, time, repeat days, sound,
 * two separate contact-call setups (name, number, message and status), and a snooze count. The
 * constructor copies each argument straight into the field of the same meaning with no checks, so
 * nulls and out-of-range numbers are kept as given. Static constants supply the day bits, on/off
 * values, repeat modes and mode numbers that callers compare against these fields.
 */
package com.brilavik.common;

public class AlarmItem {
    public int 	    alarmId;
	public int 	    alarmStatus;
    public int	    alarmTime;
    /**
     * Days combine with OR and are tested with AND, e.g. MONDAY | FRIDAY = 0x02 | 0x20 = 0x22, and
     * (0x22 & FRIDAY) != 0 is true.
     */
    public int	    repeat;			// bit mask of days
    public String   alarmSoundName; // sound name
    public String   alarmSoundPath; // sound path

    public int      motherCallStatus;
    public String   motherName;			// mother name
	public String   motherPhoneNumber;	// mother phone number
	public String   motherMessage;      // mother automatic message
	public int      motherMessageStatus; // mother automatic message menu status
    public int      bossCallStatus;
    public String   bossName;
    public String   bossPhoneNumber;
    public String   bossMessage;
    public int      snoozeCount;

	/**
	 * Each day owns one bit, Sunday lowest (0x01) up to Saturday (0x40), so a mask fits in the low
	 * seven bits.
	 */
	public static int NOREPEAT  = 0x0000;
	public static int SUNDAY    = 0x0001;
	public static int MONDAY    = 0x0002;
	public static int TUESDAY   = 0x0004;
	public static int WEDNESDAY = 0x0008;
	public static int THURSDAY  = 0x0010;
	public static int FRIDAY    = 0x0020;
	public static int SATURDAY  = 0x0040;
	/**
	 * EVERYDAY is all seven bits, 0x01+0x02+...+0x40 = 0x7F (127); WEEKDAY is
	 * 0x02+0x04+0x08+0x10+0x20 = 0x3E, and WEEKDAY | WEEKEND gives EVERYDAY.
	 */
	public static int EVERYDAY  = 0x007F;   // all days selected
    public static int WEEKDAY   = 0x003E;   // weekdays days selected (MON through FRI)
    public static int WEEKEND   = 0x0041;   // weekends days selected (SUN and SAT)
	
	public static int ALARM_OFF = 0x0000;
	public static int ALARM_ON	= 0x0001;
	
	/**
	 * These are plain values 0 to 2, not bit flags, so compare them with == rather than masking.
	 */
	public static int REPEAT_OFF = 0x0000;
	public static int REPEAT_ONCE = 0x0001;
	public static int REPEAT_ON = 0x0002;

    public static int MODE_ALARM = 1;
    public static int MODE_MOTHERCALL = 2;
    public static int MODE_BOSSCALL = 3;

    /**
     * All sixteen arguments are positional and many neighbours share a type, so swapping two of
     * them still compiles; the first argument lands in alarmId.
     */
    public AlarmItem(int _id, int _alarmStatus, int _alarmTime, int _repeat,
              String _alarmSoundName, String _alarmSoundPath,
              int _motherCallStatus, String _motherName, String _motherPhoneNumber, String _motherMessage, int _motherMessageStatus,
              int _bossCallStatus, String _bossName, String _bossPhoneNumber, String _bossMessage, int _snoozeCount) {
		alarmId = _id;
		alarmStatus = _alarmStatus;
		alarmTime = _alarmTime;
		repeat = _repeat;
        alarmSoundName = _alarmSoundName;
        alarmSoundPath = _alarmSoundPath;

        motherCallStatus = _motherCallStatus;
        motherName = _motherName;
        motherPhoneNumber = _motherPhoneNumber;
		motherMessage = _motherMessage;
		motherMessageStatus = _motherMessageStatus;

        bossCallStatus = _bossCallStatus;
        bossName = _bossName;
        bossPhoneNumber = _bossPhoneNumber;
		bossMessage = _bossMessage;
        snoozeCount = _snoozeCount;
	}
}
