package com.vellenor.teacher.entity;

import java.io.Serializable;

/**
 * The evaluation of one spoken sentence.
 */
public class EvaluationAnswerResult implements Serializable {
}
