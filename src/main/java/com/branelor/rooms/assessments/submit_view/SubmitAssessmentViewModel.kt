package com.branelor.rooms.assessments.submit_view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.Event
import app.teacher.Answer
import app.teacher.AnswerRequest
import app.teacher.Question
import app.ui.NavigationViewModel
import assessment.AssessmentApi
import kotlinx.coroutines.launch

/**
 * Taking an assessment: its questions with the answers saved before, the options the student
 * chooses, then save-and-exit (the answers are stored, not submitted) or submit. A save or submit
 * the server refuses raises [unableToSave]; a stored one closes the screen.
 */
class SubmitAssessmentViewModel(private val assessmentApi: AssessmentApi) : NavigationViewModel() {

    private var assessmentId = ""

    /** The answers saved before could not be fetched, so storing the choices would overwrite them. */
    private var savedAnswersUnknown = false

    private val mutableQuestions = MutableLiveData<List<Question>>()
    val questions: LiveData<List<Question>> = mutableQuestions

    /** The chosen option ids of each question. */
    private val selected = linkedMapOf<String, MutableSet<String>>()

    private val mutableUnableToSave = MutableLiveData<Event<Boolean>>()
    /** A save (false) or a submit (true) failed. */
    val unableToSave: LiveData<Event<Boolean>> = mutableUnableToSave

    private val mutableCloseScreen = MutableLiveData<Event<Boolean>>()
    /** The answers were stored: saved (false) or submitted (true). */
    val closeScreen: LiveData<Event<Boolean>> = mutableCloseScreen

    private val mutableIsSaving = MutableLiveData(false)
    val isSaving: LiveData<Boolean> = mutableIsSaving

    fun load(assessmentId: String) {
        this.assessmentId = assessmentId
        savedAnswersUnknown = false
        viewModelScope.launch {
            val saved = try {
                assessmentApi.fetchStudentSubmission(assessmentId).takeIf { it.isSuccessful }?.body()?.answers
            } catch (e: Exception) {
                savedAnswersUnknown = true
                null
            }
            saved?.forEach { selected[it.questionId] = it.optionIds.toMutableSet() }
            val questions = try {
                assessmentApi.listQuestions(assessmentId).takeIf { it.isSuccessful }?.body()?.questions
            } catch (e: Exception) {
                null
            }
            mutableQuestions.value = questions.orEmpty()
        }
    }

    fun isSelected(questionId: String, optionId: String): Boolean = selected[questionId]?.contains(optionId) == true

    /** Chooses [optionId] for [questionId], or takes the choice back. */
    fun toggleOption(questionId: String, optionId: String) {
        val options = selected.getOrPut(questionId) { mutableSetOf() }
        if (!options.remove(optionId)) options.add(optionId)
    }

    /** Stores the answers without submitting them. */
    fun saveAndExit() = send(false)

    fun submit() = send(true)

    private fun send(submit: Boolean) {
        if (savedAnswersUnknown) {
            mutableUnableToSave.value = Event(submit)
            return
        }
        val answers = selected.map { (questionId, options) -> Answer(questionId, options.toList()) }
        mutableIsSaving.value = true
        viewModelScope.launch {
            val stored = try {
                assessmentApi.submitAnswers(assessmentId, AnswerRequest(answers, submit)).isSuccessful
            } catch (e: Exception) {
                false
            }
            mutableIsSaving.value = false
            if (stored) mutableCloseScreen.value = Event(submit) else mutableUnableToSave.value = Event(submit)
        }
    }
}
