/*
 * Immutable record of one answered question: the question, the answer given, the correct answer
 * and an image reference, set once in the constructor.
 */
package com.pelretec.ricette;

public class QuizAnswer {
    private String question;
    private String answer;
    private String correctAnswer;
    private String image;

    public QuizAnswer(String question, String answer, String correctAnswer, String image) {
        this.question = question;
        this.answer = answer;
        this.correctAnswer = correctAnswer;
        this.image = image;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public String getImage() {
        return image;
    }
}
