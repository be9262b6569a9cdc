package com.drabetro.cloud.entities;

import java.io.Serializable;

/** The answer to an SMS code request; the code itself only reaches the phone. */
public class VerificationCodeEntity implements Serializable {
}
