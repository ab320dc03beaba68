package app.chat.stream2

import app.model.GenerationDelivery
import app.model.Keyed

/** Scenario generation progress; [delivery] is set when generation finished. */
data class ScenarioProcessing(
    val subject: Keyed,
    val delivery: GenerationDelivery? = null,
    val error: String? = null,
    val insufficientFunds: Boolean = false,
    val insufficientFundsIsCompany: Boolean = false,
) : StreamState()
