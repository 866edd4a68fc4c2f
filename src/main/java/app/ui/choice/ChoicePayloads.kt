package app.ui.choice

/** Row update that only checks the row's radio button (SingleChoiceAdapter). */
object CheckPayload

/** Row update that only unchecks the row's radio button (SingleChoiceAdapter). */
object UncheckPayload
