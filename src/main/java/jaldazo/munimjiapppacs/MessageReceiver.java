/*
 * Listens for the SMS_RECEIVED broadcast, turns each PDU in the "pdus" extra into an SmsMessage,
 * and drops the first three characters of its sender address. When the rest matches a fixed sender
 * id, the first six characters of the body are stored in SecondMainscreen.MsgCode and passed to
 * recivedSms on a new SecondMainscreen. Any exception, such as one from a body shorter than six
 * characters, is only logged.
 */
package jaldazo.munimjiapppacs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

public class MessageReceiver extends BroadcastReceiver
{
	
	public static final String SMS_BUNDLE = "pdus";
	String phonenumber="",smsBody="";
	public static final String ACTION ="android.provider.Telephony.SMS_RECEIVED";
	@Override
	public void onReceive(Context context, Intent intent) 
	{
	  try
	  {
		if (intent.getAction().equals(ACTION)) 
		{
			Bundle intentExtras = intent.getExtras();
			if (intentExtras != null)
			{
				Object[] sms = (Object[]) intentExtras.get(SMS_BUNDLE);
				for (int i = 0; i < sms.length; i++)
				{
					SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) sms[i]);
					smsBody = smsMessage.getMessageBody().toString();
					String address = smsMessage.getOriginatingAddress();
					phonenumber=address.substring(3,address.length());
					
					if(phonenumber.equals("MTSAPP"))
					{
						SecondMainscreen.MsgCode=smsBody.substring(0,6);
						SecondMainscreen s=new SecondMainscreen();
						s.recivedSms(SecondMainscreen.MsgCode);
					}
				}
			}
		}
	  }
	  catch(Exception e)
	  {
		  Log.d("messssssssssssssssss",e.getMessage());
	  }
	}

}
