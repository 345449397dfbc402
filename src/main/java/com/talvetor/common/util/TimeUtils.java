/*
 * Formats the current time as HH:mm and classifies a "yyyy-MM-dd HH:mm:ss" send time into a
 * TimeFlag relative to now. getTimeFlag tests its cases in fixed order, so the first match wins;
 * null or unparseable text yields YEAR.
 */
package com.talvetor.common.util;

import android.text.format.Time;

import com.talvetor.server.entity.TimeFlag;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils
{
	// format HH:mm
	public static String getCurrentHourMinute()
	{
		Time now = new Time();
		now.setToNow();
		return String.format("%02d:%02d", now.hour, now.minute);
	}
	
	public static TimeFlag getTimeFlag(String sendTime) 
	{
		try
		{
			if(sendTime == null)
				return TimeFlag.YEAR;
			
			Date sendTimeDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(sendTime);
			Date date = new Date();
			SimpleDateFormat format1 = new SimpleDateFormat("yyyy");
			
			SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
			
			// Formatting to yyyy and parsing back truncates now to January 1, 00:00 of this year;
			// the next line does the same with yyyy-MM-dd to get today's midnight.
			Date dateYearStart = new Date(format1.parse(format1.format(date)).getTime());
			Date dateFormat = new Date(format2.parse(format2.format(date)).getTime());
			Date dateBefore = new Date(dateFormat.getTime() - 24 * 3600 * 1000);
			long before_twodays = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(sendTime).getTime();
			
			Calendar calendar = Calendar.getInstance();
			// Milliseconds since midnight, e.g. 14:30:15 gives (50400 + 1800 + 15) * 1000 =
			// 52215000.
			long daylong = ( calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND) ) * 1000;//毫秒数
			long now_time = calendar.getTimeInMillis();
			
			if(sendTimeDate != null)
			{
				new SimpleDateFormat("MM月dd日"); 
				long diff = date.getTime() - sendTimeDate.getTime();
				
				
				if(sendTimeDate.before(dateYearStart))  //去年
				{
					return TimeFlag.LAST_YEAR; 
				} 
				
				else if(diff < 1000 * 60 * 5)  //5分钟以内
				{
					// Also reached when the send time is later than now, since diff is then
					// negative.
					return TimeFlag.FIVE_MINUTE; 
				} 
				else if (diff < 1000 * 60 * 60 * 24 && (sendTimeDate.after(dateFormat)))   //1天内
				{ 
					return TimeFlag.DAY; 
				}
				
				else if (sendTimeDate.after(dateBefore) && (sendTimeDate.before(dateFormat))) //昨天
				{ 
					return TimeFlag.YESTERDAY; 
				}
				
				else if ((now_time - before_twodays) < (daylong + (24 * 3600 * 1000 * 2)))  //前天
				{   
					// Reached when the send time is after midnight two days before today, because
					// now minus daylong minus two days is that midnight.
					return TimeFlag.ANTEAYER;
				
				} 
				else //不知道何时 
				{ 
					return TimeFlag.YEAR; 
				}
			}  
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// unparseable input, simply show the date
		return TimeFlag.YEAR; 
	}
	
	

}
