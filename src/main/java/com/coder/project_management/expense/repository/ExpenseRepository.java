/*
 * Spring Data JPA repository for expenses; the derived query returns every expense whose projectId
 * equals the argument.
 */
package com.coder.project_management.expense.repository;

import com.coder.project_management.expense.model.Expense;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ExpenseRepository extends JpaRepository<Expense, String> {

    List<Expense> findAllByProjectId(String projectId);
}
