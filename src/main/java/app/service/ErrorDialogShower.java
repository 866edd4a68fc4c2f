package app.service;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.model.TetherMode;

/**
 * Posts a notification on the other channel with a short message and a title chosen by the tether
 * mode.
 */
public final class ErrorDialogShower extends Lambda implements Function2 {
	
	public final TetherMode errorType;
	
	/**
	 * The instance that owns this.
	 */
	public final ServiceCallback owner;
	
	/**
	 * The constructor: Creates a new {@link ErrorDialogShower} for the {@code owner}.
	 * @param errorString The mode that chooses the notification's title
	 * @param owner The instance that owns this
	 */
	public ErrorDialogShower(TetherMode errorString, ServiceCallback owner) {
		// 2 matches the two arguments of invoke.
		super(2);
		this.errorType = errorString;
		this.owner = owner;
	}
	
	@Override
	public Object invoke(Object shortMessage, Object _discard) {
		String message = (String)shortMessage;
		String discarded = (String)_discard;
		Intrinsics.checkNotNullParameter(message, "shortMessage");
		// The second argument is never used, yet it is still required to be non-null.
		Intrinsics.checkNotNullParameter(discarded, "<anonymous parameter 1>");
		
		String title;
		// Switches on ordinal. Ordinal 0 and any ordinal above 1 get the same title, and only
		// ordinal 1 gets its own, so reordering TetherMode constants changes titles. A null
		// errorType throws.
		switch(this.errorType.ordinal()) {
			case 0:
				title = this.owner.getString(2132017501);
				break;
			case 1:
				title = this.owner.getString(2132017456);
				break;
			default:
				title = this.owner.getString(2132017501);
		}
		
		this.owner.service.showOtherNotification(
			message,
			title,
			new ServiceCallbackAction(this.owner, 2)
		);
		return Unit.INSTANCE;
	}
	
}
