package com.cynefen.mv_.model.dto.job

/**
 * The publisher of a job (Job.publisher); no caller reads its fields.
 */
class Employee
