package com.melvivia.digitalkyats.model;

/**
 * VerifyUserRequest.AgentOtpRequest.
 */
public class AgentOtpRequest {
}
