/*
 * Contract for recording an expense and listing the expenses of one project.
 */
package com.coder.project_management.expense.service;

import com.coder.project_management.expense.model.Expense;

import java.util.List;

public interface ExpenseService {
    Expense saveExpense(Expense expense);

    List<Expense> getAllExpensesByProjectId(String id);
}
