package app.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class SaveSettingsContinuation extends ContinuationImpl {
	public int label;
	public AppSettings settings;
	public Mutex lock;
	/**
	 * The repository whose settings save this continuation resumes.
	 */
	public final SettingsRepository owner;
	public Object result;
	public Object value;
	
	/**
	 * Constructor: Creates a new continuation for the {@code repo}.
	 * @param repo The repository that owns this
	 * @param completion The continuation that this is invoked from
	 */
	public SaveSettingsContinuation(SettingsRepository repo, Continuation completion) {
		super(completion);
		owner = repo;
	}
	
	@Override
	public Object invokeSuspend(Object result) {
		this.result = result;
		// Integer.MIN_VALUE sets the top bit of label, as for the load. saveSettings is re-entered
		// with null settings, so only this continuation carries state across the resume.
		this.label |= Integer.MIN_VALUE;
		return this.owner.saveSettings(null, this);
	}
	
}
