/*
 * Stand-in for the phone's SMS service (binder "isms"), which Robolectric lacks and which
 * SmsManager.divideMessage asks for the subscription that sends. It answers this phone's one
 * subscription, its binder, and every other call its return type's empty value. Registered with
 * ShadowServiceManager.addBinderService("isms", ISms.class, SmsService.create()); Robolectric's
 * ShadowSmsManager then records each message sent.
 */
package phone;

import android.os.Binder;

import com.android.internal.telephony.ISms;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class SmsService implements InvocationHandler {

	public static final int SUBSCRIPTION_ID = 1;

	private final Binder binder = new Binder();

	public static ISms create() {
		SmsService service = new SmsService();
		ISms sms = (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(),
				new Class<?>[] { ISms.class }, service);
		service.binder.attachInterface(sms, ISms.class.getName());
		return sms;
	}

	public Object invoke(Object proxy, Method method, Object[] args) {
		Class<?> type = method.getReturnType();
		if (method.getName().equals("getPreferredSmsSubscription")) {
			return SUBSCRIPTION_ID;
		}
		if (method.getName().equals("asBinder")) {
			return binder;
		}
		// Calls that would send or store a message do nothing here, unlike the phone's SMS
		// service.
		if (type == boolean.class) {
			return false;
		}
		if (type == int.class) {
			return 0;
		}
		return null;
	}
}
