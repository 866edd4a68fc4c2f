package app.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class GetSettingsContinuation extends ContinuationImpl {
	public int label;
	public Mutex lock;
	/**
	 * The repository whose settings load this continuation resumes.
	 */
	public final SettingsRepository owner;
	public Object result;
	public SettingsRepository next;
	public SettingsRepository previous;
	
	/**
	 * Constructor: Creates a new continuation for the {@code repo}.
	 * @param repo The repository that owns this
	 * @param completion The continuation that this is invoked from
	 */
	public GetSettingsContinuation(SettingsRepository repo, Continuation completion) {
		super(completion);
		owner = repo;
	}
	
	@Override
	public Object invokeSuspend(Object result) {
		this.result = result;
		// Sets the top bit of label before re-entering loadSettings with this continuation. The
		// low bits keep the state, and the bit marks the call as a resume.
		this.label |= 0x80000000;
		return this.owner.loadSettings(this);
	}
	
}
