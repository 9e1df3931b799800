/*
 * JPA entity for table project_expenses_data, one row per expense keyed by a generated string id
 * and tied to its project only through the projectId string, not a mapped relation.
 */
package com.coder.project_management.expense.model;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Table(name = "project_expenses_data")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class Expense {

    @Id
    private String expenseId;

    private String projectId;

    private String expenseName;

    private Double expenseAmount;

    private String vendorName;

    private String paymentMode;

    private LocalDate expenseDate;
}
