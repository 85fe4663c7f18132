package com.brilavik.alarmcall;

/**
 * Which time a clock display shows; each constant notes its source.
 */
enum CLOCK_TYPE { 
	CLOCK_CURRENT_TIME, 	// 물리적 현재 시간 
	CLOCK_NEXT_ALARM, 		// 다음 알람시간
	CLOCK_USER_THEMA }		// 사용자 설정 시간
